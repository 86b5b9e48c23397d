/*
 * Checks FileSelectorApiImpl's camera behaviors: finding where a JPEG really ends on a listed
 * device, picking quirks by number or from a QuirkSet, reading a stream configuration map, and
 * shutting down or unbinding through a ProcessCameraHolder. The holder helper gives each shutdown
 * test a CameraX instance on its own handler thread in a chosen state, so it can check state
 * codes, futures, pending work, observers and whether the thread's looper ended.
 */
package app.fileselector

import android.graphics.ImageFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import cameracore.ObserverEntry
import cameracore.QuirkSet
import future.ImmediateFuture
import lifecycle.ProcessCameraHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.StreamConfigurationMapBuilder
import support.CameraXInstance

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    // SOI, an APP0 of length 16, a start of scan, scan data, EOI at 26..27, then two trailing bytes.
    private val jpeg = byteArrayOf(-1, -40, -1, -32, 0, 16) + ByteArray(14) + byteArrayOf(-1, -38, 0, 4, 1, 2, -1, -39, 9, 9)

    @Test
    fun jpegEnd() {
        // The quirk needs brand and model; the model is given in lower case, and the test expects
        // it to match "SM-A515F" in LargeJpegImageQuirk.a anyway.
        ShadowBuild.setBrand("samsung")
        ShadowBuild.setModel("sm-a515f")
        // With 7 the target is a LargeJpegImageQuirk, as quirksByKind shows, so the end search is
        // on.
        val api = FileSelectorApiImpl(7)
        // The array has 6 + 14 + 10 = 30 bytes; dropping the two trailing bytes after the EOI
        // leaves 28.
        assertEquals(28, api.findJpegEndOffset(jpeg))
        // Zeroing byte 20 erases the start-of-scan marker, so no end is found and the full length,
        // 30, comes back.
        assertEquals(jpeg.size, api.findJpegEndOffset(jpeg.copyOf().also { it[20] = 0 }))
        // With 8 and false the full size comes back even on the listed device.
        assertEquals(jpeg.size, FileSelectorApiImpl(8, false).findJpegEndOffset(jpeg))
        ShadowBuild.setModel("SM-X000")
        // A model outside the list turns the search off, so the full length comes back.
        assertEquals(jpeg.size, api.findJpegEndOffset(jpeg))
        // Zero padding to 10,000,001 bytes still gives 28, since the end comes from the markers,
        // not the array length.
        assertEquals(28, api.findJpegEndOffset(jpeg.copyOf(10000001)))
    }

    @Test
    fun quirksByKind() {
        // 5, 6 and 7 each give an instance of the quirk class named in the check.
        assertTrue(FileSelectorApiImpl(5).target is CloseCameraDeviceOnCameraGraphCloseQuirk)
        assertTrue(FileSelectorApiImpl(6).target is SmallDisplaySizeQuirk)
        assertTrue(FileSelectorApiImpl(7).target is LargeJpegImageQuirk)
        val quirk = IncorrectJpegMetadataQuirk()
        // Built from a QuirkSet, the target is that very IncorrectJpegMetadataQuirk instance, and
        // the other quirk in the set is passed over.
        assertSame(quirk, FileSelectorApiImpl(QuirkSet(listOf(SmallDisplaySizeQuirk(), quirk))).target)
        // A set without an IncorrectJpegMetadataQuirk gives null.
        assertNull(FileSelectorApiImpl(QuirkSet(listOf(SmallDisplaySizeQuirk()))).target)
    }

    @Test
    fun streamConfiguration() {
        val size = Size(640, 480)
        val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, size).build()
        // Built from a StreamConfigurationMap, the api reads output formats, sizes and frame
        // durations from it.
        val api = FileSelectorApiImpl(0, map)
        assertArrayEquals(map.outputFormats.toTypedArray(), api.getOutputFormats())
        // The test expects the one size added to the map to come back when asked for
        // ImageFormat.JPEG.
        assertArrayEquals(arrayOf(size), api.getOutputSizes(ImageFormat.JPEG))
        assertEquals(map.getOutputMinFrameDuration(ImageFormat.JPEG, size), api.getOutputMinFrameDuration(ImageFormat.JPEG, size))
        // Built with false there is no map: formats and sizes are null and the minimum frame
        // duration is 0.
        val none = FileSelectorApiImpl(0, false)
        assertNull(none.getOutputFormats())
        assertNull(none.getOutputSizes(ImageFormat.JPEG))
        assertEquals(0L, none.getOutputMinFrameDuration(ImageFormat.JPEG, size))
    }

    /**
     * Each call starts a new HandlerThread and seeds one camera, one owner, one piece of pending
     * work and two observers, one owned by this holder, so the tests can see what a shutdown
     * removes.
     */
    private fun holder(state: Int): ProcessCameraHolder {
        val thread = HandlerThread("camerax").apply { start() }
        val cameraX = CameraXInstance(Handler(thread.looper))
        cameraX.state = state
        cameraX.pendingWork.add("work")
        return ProcessCameraHolder().apply {
            cameras.add("camera")
            owners.add("owner")
            configure(cameraX, RuntimeEnvironment.getApplication())
            // Inside apply, this is the holder, so the first entry is the one owned by it.
            cameraX.registry.observers.addAll(listOf(ObserverEntry(this), ObserverEntry("other")))
        }
    }

    @Test
    fun shutdownOfInitializedCameraX() {
        // State 4 is the initialized code listed in StateOrdinals.
        val holder = holder(4)
        val cameraX = holder.cameraX as CameraXInstance
        // With a holder, onFailure runs the shutdown; no assertion depends on the exception
        // passed.
        FileSelectorApiImpl(0, holder).onFailure(RuntimeException())
        assertTrue(holder.cameras.isEmpty() && holder.owners.isEmpty())
        // Only the observer owned by this holder is removed.
        assertEquals(listOf("other"), cameraX.registry.observers.map { (it as ObserverEntry).owner })
        assertEquals(5, cameraX.state)
        assertTrue(cameraX.pendingWork.isEmpty())
        // The holder keeps the very future the CameraX instance got.
        assertSame(cameraX.shutdownFuture, holder.shutdownFuture)
        // A new, done future replaces the shared NULL_RESULT.
        assertTrue(cameraX.shutdownFuture.isDone && cameraX.shutdownFuture !== ImmediateFuture.NULL_RESULT)
        // The handler's looper has been told to quit, so its thread ends; join waits up to 5
        // seconds.
        cameraX.handler.looper.thread.join(5000)
        assertFalse(cameraX.handler.looper.thread.isAlive)
        // After a full shutdown the holder forgets its CameraX instance.
        assertNull(holder.cameraX)
    }

    @Test
    fun shutdownByState() {
        val uninitialized = holder(1)
        val uninitializedCameraX = uninitialized.cameraX as CameraXInstance
        // From state 1 the state still ends at 5, but the holder gets the shared NULL_RESULT
        // rather than a new future.
        FileSelectorApiImpl(0, uninitialized).onFailure(RuntimeException())
        assertEquals(5, uninitializedCameraX.state)
        assertSame(ImmediateFuture.NULL_RESULT, uninitialized.shutdownFuture)

        val initializing = holder(2)
        // From state 2 the shutdown is refused with IllegalStateException and exactly this
        // message.
        val e = assertThrows(IllegalStateException::class.java) { FileSelectorApiImpl(0, initializing).onFailure(RuntimeException()) }
        assertEquals("CameraX could not be shutdown when it is initializing.", e.message)

        val shutDown = holder(5)
        val shutDownCameraX = shutDown.cameraX as CameraXInstance
        val existing = shutDownCameraX.shutdownFuture
        // From state 5 the existing future is reused and the pending work is left alone.
        FileSelectorApiImpl(0, shutDown).onFailure(RuntimeException())
        assertSame(existing, shutDown.shutdownFuture)
        assertEquals(listOf("work"), shutDownCameraX.pendingWork)
    }

    @Test
    fun unbindRunsOnMainThreadFromOtherThreads() {
        // A holder with a camera but no CameraX instance.
        val holder = ProcessCameraHolder().apply { cameras.add("camera") }
        // The call comes from a thread other than main, and the test expects the unbind itself to
        // happen on the main thread.
        val caller = Thread { FileSelectorApiImpl(0, holder).onFailure(RuntimeException()) }.apply { start() }
        // Robolectric's main looper runs posted work only when idled, so it is idled until the
        // calling thread finishes.
        while (caller.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            caller.join(10)
        }
        assertTrue(holder.cameras.isEmpty())
        // With no CameraX instance to shut down, the holder gets the shared NULL_RESULT.
        assertSame(ImmediateFuture.NULL_RESULT, holder.shutdownFuture)
    }
}

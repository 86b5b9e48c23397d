/*
 * Drives FileSelectorApiImpl through a real MainActivity under Robolectric: starting a picker and
 * routing its result back once, refusing to start without an activity, turning file types into an
 * intent's MIME type and extras, setting the initial directory, and reading a picked document into
 * a FileResponse. The document helper registers DocsProvider under "docs" and serves "hello" for
 * one uri, so a read sees the name and size from the query and five bytes of data.
 */
package app.fileselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selector.ErrorCode
import selector.FileTypes
import util.ResultCallback

@RunWith(RobolectricTestRunner::class)
class FileSelectorTest {
    /**
     * setup() takes the activity through create, start and resume, and JUnit builds a new test
     * instance, so a new activity, for each test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun document(query: String): Uri {
        Robolectric.setupContentProvider(DocsProvider::class.java, "docs")
        val uri = Uri.parse("content://docs/doc?$query")
        // The supplier makes a new stream on each open, so repeated reads all see "hello".
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream("hello".toByteArray()) }
        return uri
    }

    @Test
    fun pickedResultReachesCallbackOnce() {
        val results = ArrayList<Intent?>()
        // Request code 7 ties the callback to this start.
        activity.fileSelector.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT), 7, object : ResultCallback {
            override fun onResult(resultCode: Int, data: Intent?) {
                results.add(data)
            }
        })
        // Robolectric records the started intent instead of showing a picker.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        val data = Intent().setData(Uri.parse("content://docs/doc"))
        // receiveResult goes through MainActivity.onActivityResult to the binding and its
        // listeners.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        assertEquals(listOf(data), results)
        // The listener removed itself, so a repeated result for 7 goes unhandled and the callback
        // count stays at 1.
        assertFalse(activity.binding.onActivityResult(7, Activity.RESULT_OK, data))
        assertEquals(1, results.size)
    }

    @Test
    fun startWithoutActivityThrows() {
        val e = assertThrows(Exception::class.java) {
            // Built with false there is no activity, and starting fails with exactly this message.
            FileSelectorApiImpl(0, false).startActivityForResult(Intent(), 1, object : ResultCallback {
                override fun onResult(resultCode: Int, data: Intent?) {}
            })
        }
        assertEquals("No activity is available.", e.message)
    }

    @Test
    fun mimeTypesAndInitialDirectory() {
        val mimeTypes = shadowOf(MimeTypeMap.getSingleton())
        mimeTypes.addExtensionMimeTypeMapping("jpg", "image/jpeg")
        mimeTypes.addExtensionMimeTypeMapping("jpeg", "image/jpeg")
        mimeTypes.addExtensionMimeTypeMapping("pdf", "application/pdf")
        val one = Intent()
        // Two extensions mapping to one type give that type directly, without an EXTRA_MIME_TYPES
        // array.
        FileSelectorApiImpl.setMimeTypes(one, FileTypes(listOf(), listOf("jpg", "jpeg")))
        assertEquals("image/jpeg", one.type)
        assertFalse(one.hasExtra(Intent.EXTRA_MIME_TYPES))
        val several = Intent()
        FileSelectorApiImpl.setMimeTypes(several, FileTypes(listOf("text/plain"), listOf("pdf", "unknown")))
        assertEquals("*/*", several.type)
        assertEquals(setOf("text/plain", "application/pdf"), several.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toSet())
        val none = Intent()
        FileSelectorApiImpl.setMimeTypes(none, FileTypes(listOf(), listOf("unknown")))
        assertEquals("*/*", none.type)
        assertFalse(none.hasExtra(Intent.EXTRA_MIME_TYPES))

        // The string is parsed into a Uri and stored as the initial-uri extra.
        FileSelectorApiImpl.setInitialDirectory(one, "content://docs/tree")
        assertEquals(Uri.parse("content://docs/tree"), one.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI"))
        FileSelectorApiImpl.setInitialDirectory(none, null)
        assertFalse(none.hasExtra("android.provider.extra.INITIAL_URI"))
    }

    @Test
    fun readsPickedDocument() {
        // The query gives name and size, the registered stream gives the bytes, and
        // DocsProvider.getType gives the MIME type.
        val response = activity.fileSelector.readFileInfo(document("name=notes.txt&size=5"))!!
        assertEquals("notes.txt", response.name)
        assertEquals(5L, response.size)
        assertArrayEquals("hello".toByteArray(), response.bytes)
        assertEquals("text/plain", response.mimeType)
        // The path is the copy made in the canonical cache folder under the display name.
        assertEquals(File(activity.cacheDir.canonicalFile, "notes.txt").path, response.path)
        assertEquals("hello", File(response.path!!).readText())
        assertNull(response.error)
    }

    @Test
    fun readFailures() {
        // %2F decodes to "/", so the name is "../x", which getPath refuses for leaving the cache
        // folder.
        val escaping = activity.fileSelector.readFileInfo(document("name=..%2Fx&size=5"))!!
        assertEquals(ErrorCode.ILLEGAL_ARGUMENT_EXCEPTION, escaping.error!!.code)
        // A failed read reports the error code and puts this fixed marker in path.
        assertEquals("FILE_SELECTOR_EXCEPTION", escaping.path)
        // Nothing was written beside the cache folder.
        assertFalse(File(activity.cacheDir.parentFile, "x").exists())
        // With no size in the query the read gives null.
        assertNull(activity.fileSelector.readFileInfo(document("name=a.txt")))
        // With no activity the read gives null as well.
        assertNull(FileSelectorApiImpl(0, false).readFileInfo(document("name=a.txt&size=5")))
    }
}

/*
 * Behaviour is picked by the integer kind fixed at construction, and target holds the object that
 * behaviour works on: a camera quirk, a stream configuration map, a reply, a pending call, an
 * activity binding, a flow body or a camera lifecycle holder. The file-selector path builds a
 * document-picker intent (MIME types, initial directory), launches it with a result listener
 * registered first, and reads the picked URI's name, size, bytes and path into a FileResponse. The
 * callback methods route success and failure to a Reply according to kind, and a failure on any
 * other kind shuts down a camera holder on the main thread. Other members look up localized
 * strings, map cursor names to system pointer icons, trim JPEG bytes after the end-of-image marker
 * and wrap a stream configuration map. Each method casts target to its own expected type, so it
 * must only be called on an instance built for that use.
 */
package app.fileselector

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Log
import android.util.Size
import android.view.PointerIcon
import android.webkit.MimeTypeMap
import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import atomic.AtomicState
import atomics.Atomics
import binding.ActivityBinding
import camera2quirks.Camera2Quirks
import cameracore.LatchRunnable
import cameracore.ObserverEntry
import cameracore.QuirkSet
import channel.ErrorCallback
import channel.PendingCall
import checks.NullChecks
import collections.EmptyCollection
import concurrent.ResultFuture
import core.LazyValue
import core.WrappedException
import corequirks.CoreQuirks
import embedding.CursorMap
import embedding.EngineView
import factory.BoundFactory
import flowbody.FlowBody
import flowimpl.SafeCollector
import flows.ValueCollector
import flows.ValueFlow
import future.Callback
import future.ImmediateFuture
import io.flutter.view.z_2
import java.io.DataInputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import lazyinit.DelegateInitializer
import lifecycle.CreationState
import lifecycle.LifecycleTarget
import lifecycle.ProcessCameraHolder
import localization.LocaleResources
import logging.Logger
import platform.CursorHost
import platform.TaskRunnable
import pointer.PointerView
import reply.Replies
import reply.Reply
import selector.ErrorCode
import selector.FileResponse
import selector.FileSelectorApi
import selector.FileSelectorError
import selector.FileTypes
import selector.ResultListener
import support.CameraXInstance
import support.CanceledException
import support.StateOrdinals
import support.Tasks
import sync.Monitor
import tasks.Resolver
import util.Helpers
import util.ResultCallback

open class FileSelectorApiImpl : ErrorCallback, z_2, BoundFactory, FileSelectorApi, ValueFlow, Callback {
    // selects which behaviour the shared members use
    @JvmField
    val kind: Int

    /**
     * Per-instance object the chosen kind operates on; its runtime type depends on the constructor
     * used, and a method that casts it to another type throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kinds 5 to 8 store a quirk lookup result (null when the quirk is absent), 21 stores the list
     * addContribution appends to, and every kind not listed gets a lazily initialised value backed
     * by this instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> target = Camera2Quirks.current().get(CloseCameraDeviceOnCameraGraphCloseQuirk::class.java)
            6 -> target = Camera2Quirks.current().get(SmallDisplaySizeQuirk::class.java)
            7 -> target = CoreQuirks.quirks.get(LargeJpegImageQuirk::class.java)
            19 -> target = EmptyCollection.EMPTY
            21 -> target = ArrayList<Any>(9)
            27 -> target = Monitor()
            else -> target = LazyValue(DelegateInitializer(this))
        }
    }

    /**
     * Leaves target null, the only state in which setDelegate accepts a delegate; the flag is not
     * read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 8 keeps the IncorrectJpegMetadataQuirk entry, or null, from the given quirk set.
     */
    constructor(quirks: QuirkSet) {
        kind = 8
        target = quirks.get(IncorrectJpegMetadataQuirk::class.java)
    }

    /**
     * Kind 22 starts from an atomic reference holding CreationState.PENDING.
     */
    constructor(lifecycleTarget: LifecycleTarget) {
        kind = 22
        target = Atomics.reference(CreationState.PENDING)
    }

    /**
     * Kind 26 keeps the flow body that collect runs.
     */
    constructor(body: FlowBody) {
        kind = 26
        target = body
    }

    /**
     * Runs the stored flow body against a collector bound to the caller's coroutine context;
     * release sits in finally so it happens on normal completion, exception and cancellation
     * alike.
     */
    override suspend fun collect(collector: ValueCollector) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as FlowBody).run(safeCollector)
        } finally {
            safeCollector.release()
        }
    }

    /**
     * Kinds 11 to 16 complete the reply: kind 14 passes the value through, kind 16 widens an Int
     * result to Long (for example 3 becomes 3L), the rest reply with null. Kind 10 finishes the
     * pending call with true; any other kind does nothing.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            10 -> {
                val call = target as PendingCall
                call.client.finish(call.callback, true)
            }
            11 -> Replies.success(null, target as Reply)
            12 -> Replies.success(null, target as Reply)
            13 -> Replies.success(null, target as Reply)
            14 -> Replies.success(value, target as Reply)
            15 -> Replies.success(null, target as Reply)
            16 -> Replies.success((value as Int).toLong(), target as Reply)
            else -> {
            }
        }
    }

    /**
     * Builds the name-to-icon table once and caches it in the shared CursorHost.cursorTypes, so
     * later calls on any instance reuse it.
     */
    fun setSystemCursor(cursorName: String) {
        val view = (target as CursorHost).view as PointerView
        if (CursorHost.cursorTypes == null) {
            val cursors = CursorMap<String, Int>(0)
            // Several names share one icon: for example resizeLeft, resizeRight and resizeColumn
            // all map to the horizontal double arrow, and move maps to the all-scroll icon.
            cursors.put("alias", PointerIcon.TYPE_ALIAS)
            cursors.put("allScroll", PointerIcon.TYPE_ALL_SCROLL)
            cursors.put("basic", PointerIcon.TYPE_DEFAULT)
            cursors.put("cell", PointerIcon.TYPE_CELL)
            cursors.put("click", PointerIcon.TYPE_HAND)
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU)
            cursors.put("copy", PointerIcon.TYPE_COPY)
            cursors.put("forbidden", PointerIcon.TYPE_NO_DROP)
            cursors.put("grab", PointerIcon.TYPE_GRAB)
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING)
            cursors.put("help", PointerIcon.TYPE_HELP)
            cursors.put("move", PointerIcon.TYPE_ALL_SCROLL)
            cursors.put("none", PointerIcon.TYPE_NULL)
            cursors.put("noDrop", PointerIcon.TYPE_NO_DROP)
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR)
            cursors.put("text", PointerIcon.TYPE_TEXT)
            cursors.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT)
            cursors.put("wait", PointerIcon.TYPE_WAIT)
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN)
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT)
            CursorHost.cursorTypes = cursors
        }
        // A name absent from the table, for example "pointer", falls back to the default arrow
        // instead of failing.
        val type = CursorHost.cursorTypes.getOrDefault(cursorName, PointerIcon.TYPE_DEFAULT)
        // The icon is loaded with the view's own context and applied to that view.
        view.setPointerIcon(PointerIcon.getSystemIcon((view as EngineView).context, type))
    }

    /**
     * Appends to the list created for kind 21; a null contribution is not added and is passed to
     * NullChecks.fail with a message.
     */
    fun addContribution(contribution: Any?) {
        @Suppress("UNCHECKED_CAST")
        val contributions = target as ArrayList<Any>
        if (contribution != null) {
            contributions.add(contribution)
            return
        }
        NullChecks.fail("Set contributions cannot be null")
    }

    suspend fun markCreating() {
        throw NullPointerException()
    }

    /**
     * Returns the map's output formats boxed into an Array; null when no map is stored or when the
     * map throws NullPointerException or IllegalArgumentException, which are logged instead of
     * propagated.
     */
    fun getOutputFormats(): Array<Int>? {
        var formats: Array<Int>? = null
        var outputFormats: IntArray?
        try {
            val map = target as StreamConfigurationMap?
            outputFormats = if (map != null) map.outputFormats else null
        } catch (e: NullPointerException) {
            Logger.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
            outputFormats = null
        } catch (e: IllegalArgumentException) {
            Logger.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
            outputFormats = null
        }
        if (outputFormats != null) {
            formats = outputFormats.toTypedArray()
        }
        return formats
    }

    /**
     * Returns 0 when no map is stored, so callers cannot tell a missing map from a zero duration.
     */
    fun getOutputMinFrameDuration(format: Int, size: Size): Long {
        val map = target as StreamConfigurationMap?
        if (map != null) {
            return map.getOutputMinFrameDuration(format, size)
        }
        return 0L
    }

    /**
     * Returns null when no map is stored; otherwise the map's sizes for the format.
     */
    fun getOutputSizes(format: Int): Array<Size>? {
        val map = target as StreamConfigurationMap?
        if (map != null) {
            return map.getOutputSizes(format)
        }
        return null
    }

    /**
     * Forwards to the delegate installed by setDelegate; throws IllegalStateException if none has
     * been set.
     */
    override fun get(): Any? {
        val delegate = target as BoundFactory?
        if (delegate == null) {
            throw IllegalStateException()
        }
        return delegate.get()
    }

    /**
     * Resolves a string resource by name, optionally in another locale, and returns null when the
     * package defines no string with that name.
     */
    fun getLocalizedString(key: String, localeName: String?): String? {
        val baseContext = (target as LocaleResources).context
        val context: Context
        if (localeName != null) {
            val locale = LocaleResources.toLocale(localeName)
            // Copies the configuration so changing its locale does not alter the base context's
            // resources.
            val configuration = Configuration(baseContext.resources.configuration)
            configuration.setLocale(locale)
            context = baseContext.createConfigurationContext(configuration)
        } else {
            context = baseContext
        }
        // The package name comes from the base context, so the lookup stays in this app's own
        // resources whatever locale is chosen.
        val packageName = baseContext.packageName
        val identifier = context.resources.getIdentifier(key, "string", packageName)
        // getIdentifier returns 0 when the name is unknown, which is mapped to null.
        if (identifier != 0) {
            return context.resources.getString(identifier)
        }
        return null
    }

    /**
     * Returns how many leading bytes form the JPEG. Only when a quirk entry is stored and the
     * device matches (Samsung brand with a listed model, or the quirk's own check) or the array
     * exceeds 10,000,000 bytes is the data scanned; otherwise the full length is kept.
     */
    fun findJpegEndOffset(jpegBytes: ByteArray): Int {
        if (target != null
            && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US))
                    || LargeJpegImageQuirk.e()
                    || jpegBytes.size > 10000000)
        ) {
            // Segments are walked from offset 2 while at least a 4-byte header remains; a byte
            // other than 0xFF where a marker should start stops the walk.
            var startIndex = 2 // skip SOI marker
            var endOffset = -1
            while (startIndex + 4 <= jpegBytes.size) {
                // JPEG segment: [FF][marker][len_hi][len_lo]...
                if (jpegBytes[startIndex] != (0xFF.toByte())) {
                    break
                }
                // Big-endian segment length; masking with 0xFF keeps bytes such as 0x90 from being
                // sign-extended to negative values.
                val length: Int = ((jpegBytes[startIndex + 2]).toInt() and 0xFF shl 8) or (
                        (jpegBytes[startIndex + 3]).toInt() and 0xFF
                        )
                // At the start-of-scan segment the code searches byte by byte for FF D9 and stops
                // the walk whether or not it is found.
                if ((jpegBytes[startIndex + 1]) == (0xDA.toByte())) {
                    // start of scan: look for the EOI marker in the scan data
                    var j: Int = startIndex + 2
                    while (j + 2 <= jpegBytes.size) {
                        if (jpegBytes[j] == (0xFF.toByte())
                            && (jpegBytes[j + 1]) == (0xD9.toByte())
                        ) {
                            // The offset includes the two marker bytes: FF D9 found at index 5000
                            // gives 5002, dropping anything after it.
                            endOffset = j + 2
                            break
                        }
                        j++
                    }
                    break
                }
                // The length counts its own two bytes, so FF E0 00 10 at index 2 gives length 16
                // and the next marker at 2 + 2 + 16 = 20.
                startIndex += 2 + length
            }
            // When no end marker is found the original length is returned, so the bytes are never
            // cut short.
            if (endOffset != -1) {
                return endOffset
            } else {
                // fallback to original size
                return jpegBytes.size
            }
        } else {
            // No quirk applied, just return the original size
            return jpegBytes.size
        }
    }

    /**
     * Atomically swaps the state to CREATED and reads the previous value in the same step, so no
     * other thread can change it in between.
     */
    fun markCreated() {
        val state = target as AtomicState
        if (AtomicState.updater.getAndSet(state, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    @Throws(Exception::class)
    open fun startActivityForResult(intent: Intent, requestCode: Int, callback: ResultCallback) {
        val activity: ActivityBinding? = target as ActivityBinding?

        if (activity == null) {
            throw Exception("No activity is available.")
        }

        val listener = ResultListener(this, requestCode, callback)

        // The listener is registered before the activity starts, so it is already in place when
        // the result for requestCode comes back.
        activity.addResultListener(listener)

        activity.activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Returns null when no activity is bound, when the provider reports no size, or when reading
     * fails; otherwise the response carries path, MIME type, name, size and the full contents.
     */
    open fun readFileInfo(uri: Uri): FileResponse? {
        val activity: ActivityBinding? = target as ActivityBinding?
        var error: FileSelectorError? = null
        var path: String? = null
        if (activity == null) {
            Log.d("FileSelectorApiImpl", "Activity is not available.")
            return null
        }
        val contentResolver: ContentResolver = activity.activity.contentResolver
        var name: String? = null
        var size: Int? = null
        // Only the first row is read; a missing column or a null size leaves that value null, and
        // the cursor is closed by use.
        contentResolver.query(uri, null, null, null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val displayNameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    name = if (displayNameIndex >= 0) cursor.getString(displayNameIndex) else null
                    val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                    size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getInt(sizeIndex) else null
                }
            }
        if (size == null) {
            return null
        }
        // The buffer is sized from the reported size, and readFully throws EOFException, an
        // IOException, if the stream ends sooner, so a short stream gives null instead of a partly
        // filled buffer.
        val buffer = ByteArray(size)
        try {
            contentResolver.openInputStream(uri).use { stream ->
                DataInputStream(stream).readFully(buffer)
            }
        } catch (e: IOException) {
            Log.w("FileSelectorApiImpl", e.message)
            return null
        }
        // Path lookup failures are not fatal: IOException and SecurityException leave the path
        // null with no error, while IllegalArgumentException records an error and puts the marker
        // string in path.
        try {
            path = Helpers.getPath(activity.activity, uri)
        } catch (ignored: IOException) {
        } catch (ignored: SecurityException) {
        } catch (e: IllegalArgumentException) {
            error = FileSelectorError(
                ErrorCode.ILLEGAL_ARGUMENT_EXCEPTION,
                e.message ?: ""
            )
            path = "FILE_SELECTOR_EXCEPTION"
        }
        return FileResponse(path, contentResolver.getType(uri), name, size.toLong(), buffer, error)
    }

    /**
     * Kinds 13, 14 and 16 treat a CanceledException as success with a null value; kinds 11, 12 and
     * 15 always report failure. Any kind outside 11 to 16 shuts down the camera holder stored in
     * target.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            11 -> Replies.failure(t, target as Reply)
            12 -> Replies.failure(t, target as Reply)
            13 -> {
                val canceled = t is CanceledException
                val reply = target as Reply
                if (canceled) {
                    Replies.success(null, reply)
                } else {
                    Replies.failure(t, reply)
                }
            }
            14 -> {
                val canceled = t is CanceledException
                val reply = target as Reply
                if (canceled) {
                    Replies.success(null, reply)
                } else {
                    Replies.failure(t, reply)
                }
            }
            15 -> Replies.failure(t, target as Reply)
            16 -> {
                val canceled = t is CanceledException
                val reply = target as Reply
                if (canceled) {
                    Replies.success(null, reply)
                } else {
                    Replies.failure(t, reply)
                }
            }
            else -> {
                val holder = target as ProcessCameraHolder
                // The task must run on the main thread: it runs inline when already there,
                // otherwise it is posted and this thread blocks until the latch is counted down.
                val task = TaskRunnable(28, holder)
                if (Tasks.isMainThread()) {
                    task.run()
                } else {
                    // run the task on the main thread and wait for it to finish
                    val latch = CountDownLatch(1)
                    // checkState fails when post returns false, meaning the task was never queued
                    // and waiting on the latch could only time out.
                    Helpers.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(LatchRunnable(9, task, latch))
                    )
                    try {
                        // Waits at most 30000 ms, that is 30 seconds, and throws when the main
                        // thread has not finished by then.
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw WrappedException(e)
                    }
                }
                val instance = holder.cameraX as CameraXInstance?
                val shutdownFuture: ResultFuture
                if (instance != null) {
                    val observers = instance.registry.observers
                    // Observers owned by this holder are dropped before shutdown so none stay
                    // registered with the instance.
                    observers.removeAll { (it as ObserverEntry).owner == holder }
                    // State is read and changed under the instance lock, together with removing
                    // callbacks tagged retry_token, so nothing can change the state between the
                    // check and the update.
                    shutdownFuture = synchronized(instance.lock) {
                        instance.handler.removeCallbacksAndMessages("retry_token")
                        val stateIndex = StateOrdinals.ordinal(instance.state)
                        // Index 0 goes to state 5 with an already completed future; index 1 throws
                        // because initialization is in progress; 2 or 3 go to state 5, clear
                        // pending work and create a new shutdown future; any other index returns
                        // the shutdown future already stored.
                        if (stateIndex != 0) {
                            if (stateIndex == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (stateIndex == 2 || stateIndex == 3) {
                                instance.state = 5
                                CameraXInstance.clear(instance.pendingWork)
                                instance.shutdownFuture = Tasks.future(Resolver(3, instance))
                            }
                            instance.shutdownFuture
                        } else {
                            instance.state = 5
                            ImmediateFuture.NULL_RESULT
                        }
                    }
                } else {
                    shutdownFuture = ImmediateFuture.NULL_RESULT
                }
                // Resets the holder's futures and clears its cameras and owners under its own
                // lock, so other code holding that lock sees either the old set or the cleared
                // one.
                synchronized(holder.lock) {
                    holder.initializeFuture = null
                    holder.shutdownFuture = shutdownFuture
                    holder.cameras.clear()
                    holder.owners.clear()
                }
                holder.configure(null, null)
            }
        }
    }

    /**
     * Passes the error straight to the pending call's callback.
     */
    override fun onError(e: Exception) {
        (target as PendingCall).callback.onError(e)
    }

    companion object {
        /**
         * Installs the delegate that get forwards to; it can be set only once, and a second call,
         * or a call on an instance whose target is already set, throws IllegalStateException.
         */
        @JvmStatic
        fun setDelegate(instance: FileSelectorApiImpl, delegate: BoundFactory) {
            if (instance.target != null) {
                throw IllegalStateException()
            }
            instance.target = delegate
        }

        @JvmStatic
        fun setMimeTypes(intent: Intent, fileTypes: FileTypes) {
            val types = HashSet<String>()
            types.addAll(fileTypes.mimeTypes)
            val extensions = fileTypes.extensions
            val extensionMimeTypes: List<String>
            if (extensions.isEmpty()) {
                extensionMimeTypes = Collections.emptyList()
            } else {
                val mimeTypeMap = MimeTypeMap.getSingleton()
                val found = HashSet<String>()
                for (extension in extensions) {
                    val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
                    if (mimeType != null) {
                        found.add(mimeType)
                        continue
                    }
                    Log.w("FileSelectorApiImpl", "Extension not supported: $extension")
                }
                extensionMimeTypes = ArrayList(found)
            }
            types.addAll(extensionMimeTypes)
            // No types means any file; exactly one becomes the intent type, for example image/png.
            if (types.isEmpty()) {
                intent.type = "*/*"
                return
            }
            if (types.size == 1) {
                intent.type = types.iterator().next()
                return
            }
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        }

        @JvmStatic
        fun setInitialDirectory(intent: Intent, initialDirectory: String?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && initialDirectory != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initialDirectory))
            }
        }
    }
}

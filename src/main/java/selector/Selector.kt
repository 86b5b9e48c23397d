/*
 * File selector types: an error code, a response for one read file (path, MIME type, name, size,
 * bytes or an error), the accepted MIME types and extensions, and a listener linking an activity
 * result to its request. A ResultListener sits on an ActivityBinding; the first result carrying
 * its request code removes it and runs the callback, so each request is answered once.
 */
package selector

import android.content.Intent
import app.fileselector.FileSelectorApiImpl
import binding.ActivityBinding
import util.ResultCallback

interface FileSelectorApi

enum class ErrorCode { ILLEGAL_ARGUMENT_EXCEPTION }

class FileSelectorError(@JvmField val code: ErrorCode, @JvmField val message: String)

class FileResponse(
    @JvmField val path: String?,
    @JvmField val mimeType: String?,
    @JvmField val name: String?,
    @JvmField val size: Long,
    @JvmField val bytes: ByteArray,
    @JvmField val error: FileSelectorError?
)

class FileTypes(@JvmField val mimeTypes: List<String>, @JvmField val extensions: List<String>)

class ResultListener(
    private val api: FileSelectorApiImpl,
    private val requestCode: Int,
    private val callback: ResultCallback
) {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Results for other requests are left to other listeners; false lets ActivityBinding
        // report that no one handled them.
        if (requestCode != this.requestCode) {
            return false
        }
        (api.target as ActivityBinding).removeResultListener(this)
        callback.onResult(resultCode, data)
        return true
    }
}

/*
 * ResultCallback receives an activity result's code and data, checkState throws
 * IllegalStateException when its condition is false, and getPath copies a content uri's document
 * into the app cache and returns the copy's path.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.IOException

interface ResultCallback {
    fun onResult(resultCode: Int, data: Intent?)
}

object Helpers {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        // The message comes first and the condition second, so it is built even when the check
        // passes.
        if (!condition) {
            throw IllegalStateException(message)
        }
    }

    /** Copies the document into the cache folder under its display name and returns the copy's path. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String {
        val resolver = context.contentResolver
        // Only the first row counts; a null or empty cursor or a null name ends in IOException,
        // and a cursor without the DISPLAY_NAME column makes getColumnIndexOrThrow throw
        // IllegalArgumentException. use closes the cursor even when reading throws.
        val name = resolver.query(uri, null, null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
        } ?: throw IOException("No display name for $uri")
        // Canonical forms resolve "..", "." and symbolic links, so the parent check below compares
        // real locations.
        val dir = context.cacheDir.canonicalFile
        val file = File(dir, name).canonicalFile
        // A name with a separator or ".." lands outside the cache folder or in a subfolder and is
        // refused before anything is written; "../x" resolves under the cache folder's parent, so
        // its parent differs from dir.
        if (file.parentFile != dir) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        (resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }
}

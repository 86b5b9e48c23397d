/*
 * A test ContentProvider answering every query with one MatrixCursor row, and "text/plain" as
 * every uri's type. FileSelectorTest and Example register it under the authority "docs"; inserts,
 * deletes and updates change nothing.
 */
package app.fileselector

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri

/** Plays a documents provider: a document's name and size come from its uri's query. */
class DocsProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Projection, selection, arguments and order are ignored; the two columns carry the names of
     * OpenableColumns.DISPLAY_NAME and SIZE, so getPath finds the name.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("_display_name", "_size")).apply {
            // A parameter absent from the uri puts null in its cell; with no size, readFileInfo
            // gives null, as FileSelectorTest shows.
            addRow(arrayOf(uri.getQueryParameter("name"), uri.getQueryParameter("size")))
        }

    /**
     * Every document reports this type, which becomes FileResponse.mimeType in the tests.
     */
    override fun getType(uri: Uri) = "text/plain"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

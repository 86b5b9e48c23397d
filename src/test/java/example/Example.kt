/*
 * Runs a whole pick under Robolectric: MainActivity's file selector starts an ACTION_OPEN_DOCUMENT
 * picker limited to .txt files, a DocsProvider row and a registered byte stream make up the picked
 * document, and the result handed back makes the callback read it and print what it got.
 */
package example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import app.fileselector.DocsProvider
import app.fileselector.FileSelectorApiImpl
import app.fileselector.MainActivity
import java.io.ByteArrayInputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selector.FileTypes
import util.ResultCallback

/** Starts MainActivity, picks a made-up document through its fileSelector and prints what it read. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun pickAndRead() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val api = activity.fileSelector
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        FileSelectorApiImpl.setMimeTypes(intent, FileTypes(listOf(), listOf("txt")))
        // Request code 1 ties this callback to the result delivered at the end; it runs only then.
        api.startActivityForResult(intent, 1, object : ResultCallback {
            override fun onResult(resultCode: Int, data: Intent?) {
                // The uri read here is the one placed in the result intent below.
                val response = api.readFileInfo(data!!.data!!)!!
                println("name=${response.name} size=${response.size} mimeType=${response.mimeType} path=${response.path}")
            }
        })
        // The system picker and the documents provider, played here.
        Robolectric.setupContentProvider(DocsProvider::class.java, "docs")
        // size=12 matches the 12 bytes of "Hello there!".
        val uri = Uri.parse("content://docs/1?name=notes.txt&size=12")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream("Hello there!".toByteArray()) }
        // The recorded intent is the one setMimeTypes filled.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The result needs the started intent so it reaches the listener for code 1; the printed
        // line shows name notes.txt, size 12, mimeType text/plain and a cache path ending in
        // notes.txt.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}

/*
 * Hosts the file selector: one ActivityBinding on this activity, a FileSelectorApiImpl(0, binding)
 * using it, and every activity result forwarded to that binding.
 */
package app.fileselector

import android.app.Activity
import android.content.Intent
import binding.ActivityBinding

class MainActivity : Activity() {
    @JvmField
    val binding = ActivityBinding(this)

    /**
     * Declared after binding because Kotlin runs property initializers in order and this one reads
     * binding.
     */
    @JvmField
    val fileSelector = FileSelectorApiImpl(0, binding)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.onActivityResult(requestCode, resultCode, data)
    }
}

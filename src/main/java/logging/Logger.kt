/*
 * Sends a warning with its throwable to Android's log under the given tag.
 */
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable) {
        Log.w(tag, message, t)
    }
}

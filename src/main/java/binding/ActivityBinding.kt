package binding

import android.app.Activity
import android.content.Intent
import selector.ResultListener

class ActivityBinding(@JvmField val activity: Activity) {
    private val listeners = ArrayList<ResultListener>()

    fun addResultListener(listener: ResultListener) {
        listeners.add(listener)
    }

    fun removeResultListener(listener: ResultListener) {
        listeners.remove(listener)
    }

    // Every listener gets the result; a listener may remove itself meanwhile, so a copy is walked.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        listeners.toList().map { it.onActivityResult(requestCode, resultCode, data) }.contains(true)
}

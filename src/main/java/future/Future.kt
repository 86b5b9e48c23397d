/*
 * Success and failure callbacks, and a future already complete once built; NULL_RESULT is one
 * shared future completed with null, the default shutdownFuture of CameraXInstance.
 */
package future

import concurrent.ResultFuture

interface Callback {
    fun onSuccess(value: Any?)

    fun onFailure(t: Throwable)
}

class ImmediateFuture(value: Any?) : ResultFuture() {
    init {
        complete(value)
    }

    companion object {
        @JvmField
        val NULL_RESULT = ImmediateFuture(null)
    }
}

/*
 * PendingCall pairs a Client, told whether the call succeeded, with the ErrorCallback that
 * receives failures.
 */
package channel

interface ErrorCallback {
    fun onError(e: Exception)
}

class PendingCall(@JvmField val client: Client, @JvmField val callback: ErrorCallback) {
    interface Client {
        fun finish(callback: ErrorCallback, success: Boolean)
    }
}

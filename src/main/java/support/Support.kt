/*
 * Tasks tells whether the caller is on the main thread and builds a future that a Resolver
 * settles; StateOrdinals maps state codes to zero-based positions; CameraXInstance holds the
 * handler, state code, pending work, observer registry and shutdown future that a shutdown goes
 * through.
 */
package support

import android.os.Handler
import android.os.Looper
import concurrent.ResultFuture
import future.ImmediateFuture
import tasks.Resolver

class CanceledException : Exception()

object Tasks {
    /**
     * myLooper is null on a thread without a looper, which never equals the main looper, so such
     * threads give false.
     */
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun future(resolver: Resolver): ResultFuture {
        val future = ResultFuture()
        resolver.resolve(future)
        return future
    }
}

/**
 * For example, state 4 (initialized) gives ordinal 3 and state 1 gives 0.
 */
object StateOrdinals {
    // States are codes 1 (uninitialized), 2 (initializing), 3 (initializing error), 4 (initialized), 5 (shut down).
    @JvmStatic
    fun ordinal(state: Int): Int = state - 1
}

class CameraXInstance(@JvmField val handler: Handler) {
    class Registry {
        @JvmField
        val observers = ArrayList<Any>()
    }

    @JvmField
    val registry = Registry()

    @JvmField
    val lock = Any()

    /**
     * Starts at 1, the uninitialized code; CameraTest expects a shutdown to leave 5 here.
     */
    @JvmField
    var state = 1

    @JvmField
    val pendingWork = ArrayList<Any>()

    /**
     * Defaults to the shared, already done NULL_RESULT; CameraTest expects shutting down from
     * state 4 to put a new, done future here.
     */
    @JvmField
    var shutdownFuture: ResultFuture = ImmediateFuture.NULL_RESULT

    companion object {
        @JvmStatic
        fun clear(pendingWork: MutableCollection<*>) {
            pendingWork.clear()
        }
    }
}

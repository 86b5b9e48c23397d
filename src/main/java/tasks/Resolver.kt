package tasks

import concurrent.ResultFuture
import support.CameraXInstance

class Resolver(@JvmField val kind: Int, @JvmField val target: Any?) {
    fun resolve(future: ResultFuture) {
        when (kind) {
            // Shuts the CameraX instance down: its handler's looper ends once its queued work is done.
            3 -> {
                (target as CameraXInstance).handler.looper.quitSafely()
                future.complete(null)
            }
        }
    }
}

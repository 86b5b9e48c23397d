package platform

import lifecycle.ProcessCameraHolder

class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Unbinds all of the holder's cameras.
            28 -> (target as ProcessCameraHolder).cameras.clear()
        }
    }
}

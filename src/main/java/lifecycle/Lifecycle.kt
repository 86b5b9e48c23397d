/*
 * CreationState orders a creation from pending through creating to created; ProcessCameraHolder
 * keeps a CameraX instance and its context, a lock object, the initialize and shutdown futures,
 * and the lists of bound cameras and their owners. configure sets cameraX and context together,
 * and CameraTest calls it before a shutdown, which then clears cameras and owners.
 */
package lifecycle

import android.content.Context
import concurrent.ResultFuture

enum class CreationState { PENDING, CREATING, CREATED }

interface LifecycleTarget

class ProcessCameraHolder {
    @JvmField
    var cameraX: Any? = null

    @JvmField
    var context: Context? = null

    @JvmField
    val lock = Any()

    @JvmField
    var initializeFuture: ResultFuture? = null

    @JvmField
    var shutdownFuture: ResultFuture? = null

    @JvmField
    val cameras = ArrayList<Any>()

    @JvmField
    val owners = ArrayList<Any>()

    fun configure(cameraX: Any?, context: Context?) {
        this.cameraX = cameraX
        this.context = context
    }
}

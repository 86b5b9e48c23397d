/*
 * Builds a new QuirkSet on each call, holding one CloseCameraDeviceOnCameraGraphCloseQuirk and one
 * SmallDisplaySizeQuirk, which QuirkSet.get finds by class.
 */
package camera2quirks

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import cameracore.QuirkSet

object Camera2Quirks {
    @JvmStatic
    fun current(): QuirkSet = QuirkSet(listOf(CloseCameraDeviceOnCameraGraphCloseQuirk(), SmallDisplaySizeQuirk()))
}

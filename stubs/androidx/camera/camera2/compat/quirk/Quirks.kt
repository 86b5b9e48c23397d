// Stand-in for CameraX's camera2 quirk classes, which no registry serves here.
package androidx.camera.camera2.compat.quirk

class CloseCameraDeviceOnCameraGraphCloseQuirk

class SmallDisplaySizeQuirk

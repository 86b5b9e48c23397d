// Stand-in for CameraX's core quirk classes, which no registry serves here. The device lists are
// short stand-in lists, not the library's.
package androidx.camera.core.internal.compat.quirk

import android.os.Build
import java.util.Locale

class IncorrectJpegMetadataQuirk

class LargeJpegImageQuirk {
    companion object {
        /** Upper-case Samsung model names whose JPEGs carry trailing bytes. */
        @JvmField
        val a: Set<String> = setOf("SM-A515F", "SM-G973F")

        private val otherModels: Set<String> = setOf("V2045")

        /** The quirk's other device check. */
        @JvmStatic
        fun e(): Boolean = "vivo".equals(Build.BRAND, ignoreCase = true) && Build.MODEL.uppercase(Locale.US) in otherModels
    }
}

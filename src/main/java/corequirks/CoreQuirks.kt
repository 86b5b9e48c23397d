/*
 * One QuirkSet, created once and shared, holding a single LargeJpegImageQuirk.
 */
package corequirks

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import cameracore.QuirkSet

object CoreQuirks {
    @JvmField
    val quirks = QuirkSet(listOf(LargeJpegImageQuirk()))
}

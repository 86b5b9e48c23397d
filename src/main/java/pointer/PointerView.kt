/*
 * Anything that can take a pointer icon; the nullable parameter type also admits null.
 */
package pointer

import android.view.PointerIcon

interface PointerView {
    fun setPointerIcon(icon: PointerIcon?)
}

/*
 * A HashMap sized up front, and a View adding no members: View's own setPointerIcon fulfils
 * PointerView.
 */
package embedding

import android.content.Context
import android.view.View
import pointer.PointerView

class CursorMap<K, V>(capacity: Int) : HashMap<K, V>(capacity)

class EngineView(context: Context) : View(context), PointerView

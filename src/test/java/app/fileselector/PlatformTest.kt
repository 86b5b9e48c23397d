/*
 * Checks two platform calls of FileSelectorApiImpl: setting a system pointer icon on a view from a
 * cursor name, and looking a string resource up by name in a chosen locale.
 */
package app.fileselector

import android.view.PointerIcon
import embedding.EngineView
import localization.LocaleResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.CursorHost

@RunWith(RobolectricTestRunner::class)
class PlatformTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun systemCursorByName() {
        val view = EngineView(context)
        val api = FileSelectorApiImpl(0, CursorHost(view))
        // Each name is expected to set the system icon of the listed type; an unrecognized name
        // still sets one, of type 1000.
        for ((name, type) in listOf("text" to 1008, "resizeDownLeft" to 1016, "unknown" to 1000)) {
            api.setSystemCursor(name)
            // name is the assertion message, so a failure shows which name broke.
            assertEquals(name, PointerIcon.getSystemIcon(context, type), view.pointerIcon)
        }
    }

    @Test
    fun localizedString() {
        val api = FileSelectorApiImpl(0, LocaleResources(context))
        // A null locale gives the default string.
        assertEquals("File Selector", api.getLocalizedString("app_name", null))
        // "de_DE" is read as German, giving the German resource.
        assertEquals("Dateiauswahl", api.getLocalizedString("app_name", "de_DE"))
        // An unknown resource name gives null rather than an exception.
        assertNull(api.getLocalizedString("missing", "de"))
    }
}

/*
 * Keeps a Context for string lookups and turns locale names into Locale objects.
 */
package localization

import android.content.Context
import java.util.Locale

class LocaleResources(@JvmField val context: Context) {
    /**
     * forLanguageTag reads hyphenated BCP 47 tags, hence the replacement: "pt_BR" becomes "pt-BR",
     * language pt and region BR.
     */
    companion object {
        /** Takes "de", "pt_BR" or "pt-BR". */
        @JvmStatic
        fun toLocale(name: String): Locale = Locale.forLanguageTag(name.replace('_', '-'))
    }
}

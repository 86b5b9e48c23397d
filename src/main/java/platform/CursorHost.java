/*
 * Pairs a view with a static cursor table of names to types, shared by every CursorHost and null
 * until assigned.
 */
package platform;

import android.view.View;
import embedding.CursorMap;

public class CursorHost {
    public static CursorMap<String, Integer> cursorTypes;

    public final View view;

    public CursorHost(View view) {
        this.view = view;
    }
}

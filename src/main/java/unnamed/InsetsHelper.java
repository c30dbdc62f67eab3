/*
 * Keeps, per view, the last platform insets dispatched to it (ViewTags.registry).
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsHelper {
    public static void captureInsets(WindowInsets insets, View view) {
        ViewTags.registry.put(view, insets);
    }
}

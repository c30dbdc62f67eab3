/*
 * Receives a view's insets and returns the insets left over.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    CompatWindowInsets onApply(View view, CompatWindowInsets insets);
}

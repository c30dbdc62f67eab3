/*
 * Value wrapper over the platform's WindowInsets, equal when the wrapped insets are equal.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class CompatWindowInsets {
    public final WindowInsets insets;

    public CompatWindowInsets(WindowInsets insets) {
        this.insets = insets;
    }

    public static CompatWindowInsets toCompat(View view, WindowInsets insets) {
        // The view is not read, and the insets are wrapped as they are, with no copy.
        return new CompatWindowInsets(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the wrapped insets through RuntimeChecks.areEqual. A wrapper never equals an
        // object of another class.
        return other instanceof CompatWindowInsets && RuntimeChecks.areEqual(insets, ((CompatWindowInsets) other).insets);
    }

    @Override
    public int hashCode() {
        // Null insets hash to 0 instead of throwing. Other insets give their own hash code.
        return insets == null ? 0 : insets.hashCode();
    }
}

/*
 * Bridges a view's platform inset callbacks to an InsetsListener. Each dispatch is converted to
 * CompatWindowInsets, passed to the listener, and the listener's result is converted back and
 * returned. Below API level 30, the insets are also captured for the stored view, and a changed
 * value triggers requestApplyInsets. The repeat dispatch then equals lastInsets, so it only
 * reaches the listener and does not request again.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;


public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;
    public CompatWindowInsets lastInsets;

    public WindowInsetsDispatcher(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets origWindowInsets) {
        CompatWindowInsets insets = CompatWindowInsets.toCompat(v, origWindowInsets);
        int sdk = Build.VERSION.SDK_INT;
        InsetsListener listener = this.listener;
        if (sdk < 30) {
            InsetsHelper.captureInsets(origWindowInsets, this.view);
            if (insets.equals(this.lastInsets)) {
                return listener.onApply(v, insets).toWindowInsets();
            }
        }

        this.lastInsets = insets;
        CompatWindowInsets result = listener.onApply(v, insets);
        if (sdk >= 30) {
            return result.toWindowInsets();
        } else {
            v.requestApplyInsets();
            return result.toWindowInsets();
        }
    }
}

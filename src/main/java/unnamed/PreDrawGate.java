/*
 * Holds back every draw of the view until the window is ready, then removes itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawGate implements ViewTreeObserver.OnPreDrawListener {
    public static volatile boolean ready;
    public final int kind;
    public final View view;

    public PreDrawGate(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (!ready) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}

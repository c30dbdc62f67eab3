/*
 * Window setup from API 31 on: the decor no longer fits the system windows.
 */
package unnamed;

import android.app.Activity;

public final class WindowSetupApi31 extends WindowSetup {
    public WindowSetupApi31(Activity activity) {
        super(activity);
    }

    @Override
    public void apply() {
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}

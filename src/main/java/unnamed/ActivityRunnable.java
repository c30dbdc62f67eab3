/*
 * After setup, leaves the setup screen for the locked home screen.
 */
package unnamed;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ForegroundGuard.launchHome();
        activity.finish();
    }
}

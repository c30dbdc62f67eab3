/*
 * Shows a text message on the activity, briefly unless longShown is set.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class ActivityMessageRunnable implements Runnable {
    public final Activity activity;
    public final String text;
    public final int kind;
    public final boolean longShown;

    public ActivityMessageRunnable(Activity activity, String text, int kind, boolean longShown) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
        this.longShown = longShown;
    }

    @Override
    public void run() {
        // Toast needs a thread with a Looper, such as the main thread. longShown picks LENGTH_LONG
        // over LENGTH_SHORT, and the activity serves only as the context.
        Toast.makeText(activity, text, longShown ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

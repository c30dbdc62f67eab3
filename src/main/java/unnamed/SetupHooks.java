/*
 * What finishing the setup turns on: this app becomes a home screen.
 */
package unnamed;

import android.content.Context;

public final class SetupHooks {
    public static void onSetupFinished(Context context) {
        ForegroundGuard.setHomeEnabled(true);
    }
}

/*
 * Runs at each boot broadcast: compares the boot count with the last one whose broadcast arrived,
 * kept in device-protected storage, and marks a boot that passed unseen (the count moved by more
 * than one) as "missed", for LockService to report.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class BootSetup {
    public static void setup(Context context) {
        SharedPreferences prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("boot", Context.MODE_PRIVATE);
        int boot = Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT, 0);
        int seen = prefs.getInt("seenBoot", boot);
        SharedPreferences.Editor editor = prefs.edit().putInt("seenBoot", boot);
        if (boot > seen + 1) {
            editor.putBoolean("missed", true);
        }
        editor.apply();
    }
}

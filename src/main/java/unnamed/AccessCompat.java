/*
 * Permission checks that differ by API level.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.role.RoleManager;
import android.os.Build;

public final class AccessCompat {
    public static int checkUsageOp(AppOpsManager ops, int uid, String packageName) {
        // From API 29, unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow. Both return an
        // AppOpsManager mode, such as MODE_ALLOWED, instead of throwing.
        if (Build.VERSION.SDK_INT >= 29) {
            return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
        }
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }

    public static boolean isHomeRoleHeld(RoleManager roles) {
        // A null RoleManager counts as not holding the home role.
        return roles != null && roles.isRoleHeld(RoleManager.ROLE_HOME);
    }
}

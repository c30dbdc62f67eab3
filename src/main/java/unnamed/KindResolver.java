/*
 * Sorts "package/class" activity keys into AppKinds: this app and the dialers are never locked;
 * the system settings and the installer, where the lock could be undone, are PROTECTED; WhatsApp
 * follows the call rules; every other app is OTHER.
 */
package unnamed;

import java.util.Set;

public final class KindResolver {
    public final String ownPackage;
    public final Set dialerPackages;

    public KindResolver(String ownPackage, Set dialerPackages) {
        this.ownPackage = ownPackage;
        this.dialerPackages = dialerPackages;
    }

    public AppKind classify(String activity) {
        int slash = activity.indexOf('/');
        String packageName = slash < 0 ? activity : activity.substring(0, slash);
        if (packageName.equals(ownPackage)) {
            return AppKind.OWN;
        }
        if (dialerPackages.contains(packageName)) {
            return AppKind.DIALER;
        }
        switch (packageName) {
            case "com.android.settings":
            case "com.android.packageinstaller":
            case "com.google.android.packageinstaller":
                return AppKind.PROTECTED;
            case "com.whatsapp":
            case "com.whatsapp.w4b":
                return AppKind.WHATSAPP;
            default:
                return AppKind.OTHER;
        }
    }
}

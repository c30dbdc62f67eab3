/*
 * Starts the lock service in the foreground from API 34 on, where a service type is required.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundCompat {
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}

/*
 * Runs the lock service: its notification channels, starting it, and a watchdog alarm that sends
 * "watchdog" to BootReceiver every fifteen minutes so a killed service comes back.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zenrorel.lockengine.BootReceiver;
import com.zenrorel.lockengine.LockService;
import com.zenrorel.syria.R;

public final class ServiceController {
    public static void prepare(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String name = context.getString(R.string.app_name);
        manager.createNotificationChannel(new NotificationChannel("running", name, NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("alerts", name, NotificationManager.IMPORTANCE_HIGH));
    }

    public static void startIfEnabled(Context context) {
        context.startForegroundService(new Intent(context, LockService.class));
        setWatchdog(context, true);
    }

    /** Arms the watchdog while the engine runs and cancels it when it stops. */
    public static void setWatchdog(Context context, boolean running) {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        Intent intent = new Intent(context, BootReceiver.class).setAction("watchdog");
        PendingIntent watchdog = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (running) {
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, watchdog);
        } else {
            alarms.cancel(watchdog);
        }
    }
}

/*
 * The JavaScript module of the lock engine. The React activity attaches it; its functions are
 * called by name from the screens: LauncherFunction's three kinds, the guard's calls for the
 * screens, and pairing, which stores the server address, the token and the code secret.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.Map;

import org.json.JSONException;

public final class LockEngineModule {
    /** The app context of a module: the host's context and its current activity. */
    public static final class AppContext {
        public final AppContext contextSource = this;
        private final Context context;
        private final Activity activity;

        public AppContext(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public Context getContext() {
            return context;
        }

        public Activity getCurrentActivity() {
            return activity;
        }

        public Activity requireActivity() {
            if (activity == null) {
                Failures.illegalState("No activity");
            }
            return activity;
        }
    }

    private AppContext appContext;

    public AppContext getAppContext() {
        return appContext;
    }

    public void attach(Activity activity) {
        appContext = new AppContext(activity.getApplicationContext(), activity);
        ForegroundGuard.INSTANCE.ensureInitialized(activity);
    }

    public void showMessage(String text) {
        new LauncherFunction(this, 0).invoke(new Object[]{text});
    }

    public boolean finishSetup() {
        return (Boolean) new LauncherFunction(this, 1).invoke(null);
    }

    public Object listApps() {
        return new LauncherFunction(this, 2).invoke(null);
    }

    public Map getState() {
        return ForegroundGuard.state(ForegroundGuard.permissionStatus(), Build.VERSION.SDK_INT >= 26);
    }

    public String tryUnlock(String code) {
        return ForegroundGuard.INSTANCE.tryUnlock(code);
    }

    public void adjustOverlayCount(boolean add) {
        ForegroundGuard.INSTANCE.adjustOverlayCount(add);
    }

    public void resetSession(boolean hadEvents) {
        ForegroundGuard.INSTANCE.resetSession(hadEvents);
    }

    public void openAppSettings() {
        ForegroundGuard.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ForegroundGuard.appSettingsUri()));
    }

    public void pair(String apiUrl, String token, String secret) throws JSONException {
        synchronized (ForegroundGuard.INSTANCE) {
            ForegroundGuard.store.setApiUrl(apiUrl);
            ForegroundGuard.store.setApiToken(token);
            ForegroundGuard.store.json.put(PrefStore.properties[2].getName(), secret);
            ForegroundGuard.store.save();
            ForegroundGuard.recordBoot();
        }
        ForegroundGuard.scheduleSync();
    }
}

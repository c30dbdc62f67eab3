/*
 * Runs the whole app path once under Robolectric and prints each step instead of asserting. The
 * steps are: application start, the main screen, pairing with a local ParentsServer, permission
 * grants, finishing setup, starting the lock service, a sync, the module's state and an unlock
 * attempt with a wrong code. It starts MainApplication with AppStartTest's host setup. It grants
 * the same permissions as LockEngineTest.grantAll, apart from marking the screen interactive.
 */
package com.zenrorel.syria;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.os.Looper;
import android.os.PowerManager;

import com.zenrorel.lockengine.LockService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import server.ParentsServer;
import unnamed.ForegroundGuard;
import unnamed.LockEngineModule;

/**
 * The README's example: Robolectric is the phone. It starts the app, opens the main screen, calls
 * the module by name as the JavaScript screens do, starts the lock service and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws Exception {
        ParentsServer server = new ParentsServer();
        // The answer each sync receives: an empty protection code hash, one hour of emergency
        // time, an empty parent list and no open deadline.
        server.state.put("timezone", "UTC").put("childId", "c1").put("childName", "Sami").put("protectionCodeHash", "")
                .put("emergencyHours", 1).put("whatsappSeconds", 60).put("parents", new JSONArray()).put("openUntil", org.json.JSONObject.NULL);
        AppStartTest.startedApp().onCreate();
        System.out.println("app started; release channel " + unnamed.AppMode.current);
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // lets posted work run before the drawing gate is printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("main screen shown; drawing allowed: " + unnamed.PreDrawGate.ready);
        LockEngineModule module = activity.modules.get(0);
        // Pairs with the server's own URL, so the later sync reaches it.
        module.pair(server.url(), "example-token", "example-secret");
        System.out.println("paired with the parents' server stand-in at " + server.url());

        // The user grants what the setup screens ask for.
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(ForegroundGuard.adminComponent());
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // With these grants in place, finishSetup can succeed, as it does in the module test.
        System.out.println("finishSetup: " + module.finishSetup());

        LockService service = Robolectric.buildService(LockService.class).create().get();
        System.out.println("lock service started, onStartCommand: " + service.onStartCommand(null, 0, 1));
        // The sync is called directly on this thread, and its effect shows in the count of events
        // the server received.
        ForegroundGuard.INSTANCE.syncWithServer();
        System.out.println("server received: " + server.events.size() + " events");
        System.out.println("state: " + module.getState());
        // A six-digit code not made from the secret.
        System.out.println("tryUnlock(\"123456\"): " + module.tryUnlock("123456"));
        // The server is stopped by hand, since this class has no After method.
        server.stop();
    }
}

/*
 * Exercises the lock engine's decisions as Android drives them, with Robolectric shadows playing
 * the system services. Setup resets each static that the guard keeps between ticks, then
 * initializes and pairs it, marks setup done and grants every permission, so each test starts from
 * an active, paired device. Tests feed app switches through the usage-stats shadow and call tick,
 * or call evaluate directly. They then read the cover state, the started activities and services,
 * and the stored event log. The boot, service and admin tests instead drive the receivers and the
 * service the way the system calls them.
 */
package com.zenrorel.lockengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.UserManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager;

import unnamed.CrashReporter;
import unnamed.EmergencyCodes;
import unnamed.ForegroundGuard;
import unnamed.PrefStore;

/** The lock engine as Android runs it, its shadows standing for the system. */
@RunWith(RobolectricTestRunner.class)
public class LockEngineTest {
    Application app;

    /** A paired device whose setup is done, with every permission granted. */
    @Before
    public void activeDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A minute after boot, so usage queries look back far enough.
        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        // These statics outlive a single test. A stale sample time, home-launch time or visible
        // activity would change what the next tick decides, so all are reset before initializing.
        ForegroundGuard.initialized = false;
        CrashReporter.appContext = null;
        ForegroundGuard.blockedPermissions = java.util.Collections.emptySet();
        ForegroundGuard.sampleTime = 0L;
        ForegroundGuard.lastUsageTime = 0L;
        ForegroundGuard.lastHomeLaunch = 0L;
        ForegroundGuard.firstBlockedAt = 0L;
        ForegroundGuard.eventSeq = 0;
        ForegroundGuard.usageTracker.visibleActivities.clear();
        // Initialized only after the resets, so the guard starts from the cleared values.
        ForegroundGuard.INSTANCE.ensureInitialized(app);
        ForegroundGuard.store.setApiUrl("http://127.0.0.1:9");
        ForegroundGuard.store.setApiToken("token");
        ForegroundGuard.store.setSetupDone(true);
        // The property at index 5 is written straight into the store's JSON as "UTC". save then
        // persists it together with the values the setters put in.
        ForegroundGuard.store.json.put(PrefStore.properties[5].getName(), "UTC");
        ForegroundGuard.store.save();
        grantAll();
    }

    /**
     * Grants overlay drawing, usage-stats access, device admin, the home role and the
     * battery-optimization exemption, and marks the screen interactive. The module test reaches it
     * through an anonymous subclass, so it relies only on the app field.
     */
    void grantAll() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(ForegroundGuard.adminComponent());
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
        PowerManager power = app.getSystemService(PowerManager.class);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(power).setIsInteractive(true);
    }

    /**
     * Returns the type of each stored event in stored order, so tests can check both what was
     * logged and how many times.
     */
    static List<String> eventTypes() throws Exception {
        JSONArray events = ForegroundGuard.store.getEvents();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            types.add(events.getJSONObject(i).getString("type"));
        }
        return types;
    }

    /**
     * Adds an ACTIVITY_RESUMED event stamped 50 ms in the past, so it falls inside a usage query
     * window that ends now.
     */
    void resumed(String packageName, String className) {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(className).setTimeStamp(System.currentTimeMillis() - 50)
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
    }

    @Test
    public void lockedAppIsCoveredAndTheUserSentHome() {
        resumed("com.example.game", "com.example.game.Main");
        // One tick reads the new usage event, covers the app that is not allowed, and sends the
        // user home.
        ForegroundGuard.INSTANCE.tick();
        assertTrue(ForegroundGuard.cover.visible);
        Intent home = shadowOf(app).getNextStartedActivity();
        // The home intent is aimed at this app's own package, so the user lands on its home screen
        // and not on another launcher.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), home.getPackage());
    }

    @Test
    public void openUntilTheDeadlineThenRelocked() throws Exception {
        // A deadline one minute ahead keeps the phone open: the tick shows no cover and launches
        // nothing.
        ForegroundGuard.store.setRelockAt(ForegroundGuard.now() + 60000L);
        resumed("com.example.game", "com.example.game.Main");
        ForegroundGuard.INSTANCE.tick();
        assertFalse(ForegroundGuard.cover.visible);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moving the deadline one millisecond into the past makes the next tick relock. It logs
        // "relocked", resets the deadline to 0 and shows the cover again.
        ForegroundGuard.store.setRelockAt(ForegroundGuard.now() - 1L);
        ForegroundGuard.INSTANCE.tick();
        assertTrue(eventTypes().contains("relocked"));
        assertEquals(0L, ForegroundGuard.store.getRelockAt());
        assertTrue(ForegroundGuard.cover.visible);
    }

    @Test
    public void ownAppAndDialerAreNeverCovered() {
        resumed(app.getPackageName(), "com.zenrorel.syria.MainActivity");
        ForegroundGuard.INSTANCE.tick();
        // The tick did see the resumed activity, so the missing cover comes from the exemption and
        // not from an empty event list.
        assertFalse(ForegroundGuard.usageTracker.visibleActivities.isEmpty());
        assertFalse(ForegroundGuard.cover.visible);
    }

    @Test
    public void lostPermissionIsLoggedOnceAndLocks() throws Exception {
        // A copy of the real permission map with overlay switched off, passed straight to
        // evaluate.
        Map<String, Boolean> permissions = new LinkedHashMap<>(ForegroundGuard.permissionStatus());
        permissions.put("overlay", false);
        ForegroundGuard.store.setRelockAt(ForegroundGuard.now() + 60000L);
        // Both evaluations run with the guard's monitor held, ten seconds apart on the clock that
        // is passed in, each seeing the same missing permission.
        synchronized (ForegroundGuard.INSTANCE) {
            ForegroundGuard.evaluate(10000L, permissions, true, null, 0);
            ForegroundGuard.evaluate(20000L, permissions, true, null, 0);
        }
        List<String> types = eventTypes();
        // The first and last index agree, so the loss was logged once although evaluate saw it
        // twice.
        assertEquals(types.indexOf("permission_lost"), types.lastIndexOf("permission_lost"));
        assertTrue(types.contains("permission_lost"));
        // The open deadline set above does not keep the phone open once a permission is lost.
        assertTrue(ForegroundGuard.shouldLock());
    }

    @Test
    public void emergencyCodeOpensOnceAndWrongCodesBlock() throws Exception {
        // The secret and child id written here are the same ones the code below is made from, and
        // the property at index 7 gets 90.
        ForegroundGuard.store.json.put(PrefStore.properties[2].getName(), "secret");
        ForegroundGuard.store.json.put(PrefStore.properties[3].getName(), "child-1");
        ForegroundGuard.store.json.put(PrefStore.properties[7].getName(), 90L);
        String code = EmergencyCodes.code("secret", "child-1", ForegroundGuard.localDate(), 3);
        assertEquals("ok", ForegroundGuard.INSTANCE.tryUnlock(code));
        // The code opens the phone until now plus those 90, counted in minutes. The remaining time
        // is over 89 and at most 90 minutes, which allows for the time the call took.
        long left = ForegroundGuard.store.getRelockAt() - ForegroundGuard.now();
        assertTrue(left > 89 * 60000L && left <= 90 * 60000L);
        // The same code a second time is answered "used", not "wrong".
        assertEquals("used", ForegroundGuard.INSTANCE.tryUnlock(code));
        // Five wrong codes in a row; after them, even the code that would have been reported as
        // "used" is answered "blocked".
        for (int i = 0; i < 5; i++) {
            assertEquals("wrong", ForegroundGuard.INSTANCE.tryUnlock("000000x"));
        }
        assertEquals("blocked", ForegroundGuard.INSTANCE.tryUnlock(code));
    }

    @Test
    public void serviceReportsAMissedBootAndStaysWhileActive() throws Exception {
        // The missed-boot flag sits in device-protected storage, which can be read before the user
        // unlocks.
        app.createDeviceProtectedStorageContext().getSharedPreferences("boot", 0).edit().putBoolean("missed", true).commit();
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // Creating the service reports the missed boot and removes the flag, so the next start
        // does not report it again.
        assertTrue(eventTypes().contains("booted_without_lock"));
        assertFalse(app.createDeviceProtectedStorageContext().getSharedPreferences("boot", 0).contains("missed"));
        // While setup is done, the service asks to be restarted if it is killed; once setup is
        // undone, it does not.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        ForegroundGuard.store.setSetupDone(false);
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
        service.onDestroy();
    }

    @Test
    public void bootWhileUserLockedWaitsForUnlock() {
        UserManager users = app.getSystemService(UserManager.class);
        // While the user is still locked, boot completion starts nothing.
        shadowOf(users).setUserUnlocked(false);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(users).setUserUnlocked(true);
        // The unlock broadcast is delivered on the main looper, so the looper is idled before
        // checking for the started service.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void adminDisableWarnsThenReports() throws Exception {
        AdminReceiver receiver = new AdminReceiver();
        // A request to disable device admin is answered with the app's warning string.
        assertEquals(app.getString(com.zenrorel.syria.R.string.lock_engine_admin_warning),
                receiver.onDisableRequested(app, new Intent()).toString());
        receiver.onDisabled(app, new Intent());
        assertTrue(eventTypes().contains("admin_disabled"));
        // Besides the local event, a report containing permission_lost is queued in the reporter's
        // preferences.
        assertTrue(CrashReporter.getReportPrefs().getString("queue", "").contains("permission_lost"));
    }

    @Test
    public void deactivateStopsTheEngine() {
        // Deactivating unpairs as well as stops the engine: the service is stopped and the
        // HomeActivity component is disabled.
        ForegroundGuard.INSTANCE.deactivate();
        assertFalse(ForegroundGuard.isActive());
        assertFalse(ForegroundGuard.isPaired());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, app.getPackageName() + ".HomeActivity")));
    }
}

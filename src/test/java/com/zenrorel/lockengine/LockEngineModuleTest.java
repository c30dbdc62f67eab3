/*
 * Drives the lock module through the same calls the JavaScript screens make, under Robolectric.
 * Each test first clears the guard's and the crash reporter's initialized state, so that creating
 * a fresh MainActivity sets them up again for this test's application. It then takes the first
 * module the activity built. The shadowed package manager supplies launcher entries for the app
 * listing. Permissions are granted by reusing the engine test's grant helper, so setup can be
 * checked both before and after the grants.
 */
package com.zenrorel.lockengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zenrorel.syria.MainActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CrashReporter;
import unnamed.EmergencyCodes;
import unnamed.ForegroundGuard;
import unnamed.LockEngineModule;

/** The JavaScript module, made by the activity, called by name as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class LockEngineModuleTest {
    Application app;
    MainActivity activity;
    LockEngineModule module;

    @Before
    public void mainScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that creating the activity runs the guard's initialization again against this
        // test's application, rather than keeping what an earlier test left in the statics.
        ForegroundGuard.initialized = false;
        CrashReporter.appContext = null;
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The activity's first module is the lock module, and every test talks only to it.
        module = activity.modules.get(0);
    }

    /**
     * Installs a package and registers one launcher activity for it. Calling it twice for the same
     * package adds a second launcher entry, which the listing test uses to check that a package
     * appears only once.
     */
    void launcherApp(String packageName, String activityName, String label) {
        PackageManager pm = app.getPackageManager();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        // The update time becomes part of the cached icon's file name, so every icon file here
        // ends in "-42.png".
        packageInfo.lastUpdateTime = 42L;
        shadowOf(pm).installPackage(packageInfo);
        shadowOf(pm).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = activityName;
        resolve.activityInfo.applicationInfo = info;
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    @Test
    public void listsOtherLaunchableAppsSortedWithCachedIcons() {
        launcherApp("com.b.app", "com.b.app.Main", "Beta");
        launcherApp("com.a.app", "com.a.app.Main", "alpha");
        launcherApp("com.a.app", "com.a.app.Second", "alpha");
        // The app's own launcher entry is registered too, so the test can check that the listing
        // leaves it out.
        launcherApp(app.getPackageName(), "com.zenrorel.syria.MainActivity", "Own");
        List<Map<String, String>> apps = (List<Map<String, String>>) module.listApps();
        // Four launcher entries give two rows: the app's own package is dropped, and the second
        // com.a.app activity does not add a row.
        assertEquals(2, apps.size());
        // "alpha" comes ahead of "Beta". A plain code-point comparison of the labels would reverse
        // them, since upper-case B sorts before lower-case a.
        assertEquals("com.a.app", apps.get(0).get("packageName"));
        assertEquals("Beta", apps.get(1).get("label"));
        File icon = new File(app.getCacheDir(), "app-icons/com.b.app-42.png");
        assertEquals("file://" + icon.getPath(), apps.get(1).get("icon"));
        long written = icon.lastModified();
        assertTrue(icon.length() > 0);
        // A second listing with the same update time finds the icon file already written and
        // leaves it untouched, as the unchanged modification time shows.
        module.listApps();
        assertEquals(written, icon.lastModified());
    }

    @Test
    public void finishSetupNeedsEveryPermission() throws Exception {
        module.pair("http://127.0.0.1:9", "token", "secret");
        // Pairing alone is not enough: with no permission granted, setup stays unfinished and no
        // service is started.
        assertFalse(module.finishSetup());
        assertFalse(ForegroundGuard.store.getSetupDone());
        assertNull(shadowOf(app).getNextStartedService());

        // An anonymous LockEngineTest whose initializer sets its app field to this test's
        // application, used only to reuse its grantAll helper.
        new LockEngineTest() {{ app = LockEngineModuleTest.this.app; }}.grantAll();
        assertTrue(module.finishSetup());
        assertTrue(ForegroundGuard.isActive());
        assertTrue(LockEngineTest.eventTypes().contains("setup_done"));
        // Finishing setup starts the lock service, which is the first service the shadow records.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void showsAMessageOnTheActivity() {
        module.showMessage("Hello");
        // The message is posted to the main thread, so the looper must run before the toast
        // exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pairingMakesStatePairedAndCodesWork() throws Exception {
        // An unpaired module reports paired as Boolean FALSE rather than leaving the key out.
        assertEquals(Boolean.FALSE, module.getState().get("paired"));
        module.pair("http://127.0.0.1:9", "token", "secret");
        Map state = module.getState();
        assertEquals(Boolean.TRUE, state.get("paired"));
        assertEquals("http://127.0.0.1:9", state.get("apiUrl"));
        // Six digits that were not made from the secret are answered "wrong".
        assertEquals("wrong", module.tryUnlock("123456"));
        ForegroundGuard.store.setSetupDone(true);
        ForegroundGuard.store.json.put("timezone", "UTC");
        // The code is made from the pairing secret, an empty child id and today's local date,
        // computed after setup was marked done and the timezone fixed to UTC.
        String code = EmergencyCodes.code("secret", "", ForegroundGuard.localDate(), 1);
        assertEquals("ok", module.tryUnlock(code));
        // The state map read before the unlock already carries a permissions entry.
        assertNotNull(state.get("permissions"));
    }
}

/*
 * Checks what MainApplication does on start and what MainActivity does with drawing and the back
 * button. Before each test, the package list holds one package whose factory and listener record
 * "built", "attach" and "refresh" into calls. The listener cache is cleared at the same time, so
 * each test sees when the shared listener list is first built and in what order its callbacks run.
 * startedApp attaches the host's base context by reflection before onCreate, the step the system
 * would otherwise take.
 */
package com.zenrorel.syria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.views.view.WindowUtilKt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppMode;
import unnamed.ListenerCache;
import unnamed.PackageLoader;
import unnamed.PreDrawGate;
import unnamed.ReleaseChannel;
import unnamed.StableFeatureFlags;

/** The application start and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void registerPackage() {
        // Cleared so the listener list is built anew in each test; otherwise "built" would not be
        // recorded.
        ListenerCache.listeners = null;
        PackageLoader.packages.clear();
        // The factory runs when the shared list is first needed and returns one listener that logs
        // its calls.
        PackageLoader.packages.add(app -> {
            calls.add("built");
            PackageLoader.Listener listener = new PackageLoader.Listener() {
                @Override
                public void attach(Application application) {
                    calls.add("attach");
                }

                @Override
                public void refresh() {
                    calls.add("refresh");
                }
            };
            List<PackageLoader.Listener> listeners = new ArrayList<>();
            listeners.add(listener);
            return listeners;
        });
    }

    /** Does the host's part: MainApplication gets its base context, with a native library folder. */
    static MainApplication startedApp() {
        try {
            Application host = RuntimeEnvironment.getApplication();
            // Points the native library folder at the files directory, so the start sees a folder
            // that exists.
            host.getApplicationInfo().nativeLibraryDir = host.getFilesDir().getPath();
            MainApplication app = new MainApplication();
            // attachBaseContext is protected on ContextWrapper, so it is called through reflection
            // with access turned on.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, host.getBaseContext());
            return app;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so callers need not declare them.
            throw new AssertionError(e);
        }
    }

    @Test
    public void startPicksStableFlagsAndBuildsListenersOnce() {
        MainApplication app = startedApp();
        // onCreate builds the list and attaches; the configuration change then refreshes the same
        // listeners without building them again.
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        assertSame(ReleaseChannel.STABLE, AppMode.current);
        assertTrue(ReactNativeFeatureFlagsCxxInterop.provider instanceof StableFeatureFlags);
        assertTrue(WindowUtilKt.isEdgeToEdgeFeatureFlagOn());
        // Exactly one "built": the list is shared between onCreate and the configuration change.
        assertEquals(List.of("built", "attach", "refresh"), calls);
    }

    @Test
    public void configurationChangeFirstBuildsTheSharedList() {
        MainApplication app = startedApp();
        // When the configuration changes before onCreate, that call builds the list and refreshes
        // first, and onCreate then only attaches.
        app.onConfigurationChanged(new Configuration());
        app.onCreate();
        assertEquals(List.of("built", "refresh", "attach"), calls);
    }

    @Test
    public void mainScreenHoldsDrawingUntilContentAppears() {
        PreDrawGate.ready = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        View content = controller.get().findViewById(android.R.id.content);
        // dispatchOnPreDraw returns true when a listener cancels the draw, so drawing is held
        // until the content appears.
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());
        controller.start().resume().visible();
        // Resuming and showing the activity lets the content appear once the main looper runs its
        // posted work. The gate then opens, and the pre-draw listener no longer cancels.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreDrawGate.ready);
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void backAfterApi30FinishesTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // On the SDK this test runs on, the back button finishes the main screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

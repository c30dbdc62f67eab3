/*
 * Implements a one-argument callback whose work depends on the kind fixed at construction. Kind 0
 * hands a text message to a runnable on the current activity's UI thread. Kind 1 tries to finish
 * the lock setup and returns whether this call finished it. Any other kind builds a sorted list of
 * launchable apps from other packages, with icons cached on disk. Every branch reaches the host
 * app through the owner module's app context, and any exception, checked or not, leaves invoke
 * unchanged through the rethrow helper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LauncherFunction implements Function1 {
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and every other value falls to
     * the app-list branch.
     */
    public final int kind;

    /**
     * Source of the app context, activity and context provider used by all three branches.
     */
    public final LockEngineModule owner;

    public LauncherFunction(LockEngineModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object args) {
        try {
            // Stays null unless the app-list branch fills it.
            List result = null;
            // Set inside the synchronized block and read after it, so the UI follow-up runs
            // without holding the state lock.
            boolean setupDone = false;
            switch (this.kind) {
                case 0: {
                    // Posts the given text to the current activity's UI thread.
                    Object[] arguments = (Object[]) args;
                    String text = (String) arguments[0];
                    // Case 0 requires an activity, while case 1 below accepts a missing one.
                    Activity activity = this.owner.getAppContext().requireActivity();
                    activity.runOnUiThread(new ActivityMessageRunnable(activity, text, 8, false));
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Completes the setup once every checklist entry is granted.
                    Activity activity = this.owner.getAppContext().getCurrentActivity();
                    // The checklist test and the writes that follow run as one step for any other
                    // code that locks the same object.
                    synchronized (ForegroundGuard.INSTANCE) {
                        // Setup completes only when the state is initialized and no checklist
                        // entry is false; an empty checklist passes the second test.
                        if (ForegroundGuard.initialized && !ForegroundGuard.permissionStatus().containsValue(Boolean.FALSE)) {
                            ForegroundGuard.store.setSetupDone(true);
                            // Entries 25 and 26 of the property table are addressed by position:
                            // the lost permissions are reset to an empty string, the setup time
                            // gets the current time in milliseconds.
                            StoredProperty[] properties = PrefStore.properties;
                            NamedMember lostPermissionsProperty = properties[25];
                            ForegroundGuard.store.json.put(lostPermissionsProperty.getName(), "");
                            long now = System.currentTimeMillis();
                            NamedMember setupTimeProperty = properties[26];
                            ForegroundGuard.store.json.put(setupTimeProperty.getName(), now);
                            // The phase becomes READY before the hooks, the event, the service
                            // start and the change notification that follow.
                            ForegroundGuard.phase = LockPhase.READY;
                            SetupHooks.onSetupFinished(ForegroundGuard.appContext);
                            Context app = ForegroundGuard.appContext;
                            // The "missed" flag lives in device-protected storage, which can be
                            // read before the user unlocks the device; it defaults to false and is
                            // removed only when set.
                            if (app.createDeviceProtectedStorageContext().getSharedPreferences("boot", Context.MODE_PRIVATE)
                                    .getBoolean("missed", false)) {
                                app.createDeviceProtectedStorageContext().getSharedPreferences("boot", Context.MODE_PRIVATE).edit()
                                        .remove("missed").apply();
                            }
                            ForegroundGuard.logEvent("setup_done");
                            ServiceController.startIfEnabled(ForegroundGuard.appContext);
                            ForegroundGuard.notifyChanged();
                            setupDone = true;
                        }
                    }
                    // Runs only when this call completed setup, an activity exists and its launch
                    // intent lacks the HOME category.
                    if (setupDone && activity != null && !activity.getIntent().hasCategory("android.intent.category.HOME")) {
                        activity.runOnUiThread(new ActivityRunnable(activity, 3));
                    }
                    // Boxed boolean: false when the checklist was incomplete or the state was not
                    // initialized.
                    return setupDone;
                }
                default: {
                    // Lists the launchable apps of other packages, with their icons cached as PNG files.
                    Context context = this.owner.getAppContext().contextSource.getContext();
                    // A null context goes to the illegal-state call below instead of listing apps.
                    if (context != null) {
                        PackageManager packageManager = context.getPackageManager();
                        // Icons are kept under the cache directory; mkdirs leaves an existing
                        // directory as it is.
                        File iconDir = new File(context.getCacheDir(), "app-icons");
                        iconDir.mkdirs();
                        Intent intent = new Intent("android.intent.action.MAIN")
                                .addCategory("android.intent.category.LAUNCHER");
                        // Matches every activity that handles MAIN with the LAUNCHER category, the
                        // set a home screen lists.
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                        ArrayList<ActivityInfo> activities = new ArrayList<>(Iterables.sizeOrDefault(resolveInfos));
                        for (ResolveInfo info : resolveInfos) {
                            activities.add(info.activityInfo);
                        }
                        ArrayList<ActivityInfo> otherApps = new ArrayList<>();
                        for (ActivityInfo info : activities) {
                            // Drops this app's own launcher entries.
                            if (!RuntimeChecks.areEqual(info.packageName, context.getPackageName())) {
                                otherApps.add(info);
                            }
                        }
                        HashSet<String> seenPackages = new HashSet<>();
                        ArrayList<ActivityInfo> uniqueApps = new ArrayList<>();
                        for (ActivityInfo info : otherApps) {
                            // HashSet.add returns false for a repeat, so only the first launcher
                            // activity of each package is kept; a package with two launcher
                            // activities yields one entry.
                            if (seenPackages.add(info.packageName)) {
                                uniqueApps.add(info);
                            }
                        }
                        ArrayList<Object> apps = new ArrayList<>(Iterables.sizeOrDefault(uniqueApps));
                        for (ActivityInfo info : uniqueApps) {
                            Pair packagePair = new Pair<>("packageName", info.packageName);
                            String label = info.applicationInfo.loadLabel(packageManager).toString();
                            Pair labelPair = new Pair<>("label", label);
                            String packageName = info.packageName;
                            // getPackageInfo throws NameNotFoundException if the package has gone
                            // since the query; the outer catch passes it on.
                            long lastUpdateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime;
                            // Adding the update time to the name makes an updated app get a new
                            // file, so its icon is drawn again; a package "pkg" updated at 42
                            // gives "pkg-42.png".
                            File iconFile = new File(iconDir, packageName + "-" + lastUpdateTime + ".png");
                            if (!iconFile.exists()) {
                                // Each icon is drawn scaled into a 144 by 144 ARGB bitmap.
                                Bitmap bitmap = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
                                Drawable applicationIcon = packageManager.getApplicationIcon(packageName);
                                applicationIcon.setBounds(0, 0, 144, 144);
                                applicationIcon.draw(new Canvas(bitmap));
                                FileOutputStream stream = new FileOutputStream(iconFile);
                                // If compression throws, the stream is closed with that error
                                // attached and the error is rethrown; otherwise it is closed
                                // below. PNG is lossless, so the quality value 100 has no effect.
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                } catch (Throwable e) {
                                    CloseableUtils.closeFinally(stream, e);
                                    throw e;
                                }
                                stream.close();
                            }
                            Pair[] pairs = new Pair[3];
                            pairs[0] = packagePair;
                            pairs[1] = labelPair;
                            // The icon is returned as a file URI pointing into the cache
                            // directory.
                            String iconUri = Strings.concat("file://", iconFile.getPath());
                            pairs[2] = new Pair<>("icon", iconUri);
                            // Each app becomes a map with the keys packageName, label and icon.
                            apps.add(Maps.mapOf(pairs));
                        }
                        result = Lists.sortedWith(apps, new SortComparator(10));
                    } else {
                        Failures.illegalState("Required value was null.");
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            // Lets checked exceptions, such as I/O errors while writing icons, escape invoke
            // without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast makes the compiler treat any throwable as unchecked; the method
     * never returns, and its return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}

/*
 * Keeps the device locked by reading which activities are in the foreground from usage events,
 * then covering the ones that must stay locked with an overlay and sending the user to this app's
 * home screen. tick collects permission status, screen and keyguard state, usage events and the
 * audio mode without holding the lock, then calls evaluate under the instance lock. evaluate
 * updates the relock deadline, tracks visible activities in usageTracker, and decides whether to
 * show or hide cover. State lives in static fields and in PrefStore's JSON, and init must run
 * (through ensureInitialized) before anything reads appContext, store, cover or kinds. Events wait
 * in the store, at most 300 of them, until syncWithServer sends them on the single worker thread
 * and applies the server's state, including the clock reference that now() extends.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telecom.TelecomManager;

import com.zenrorel.lockengine.AdminReceiver;
import com.zenrorel.lockengine.LockService;
import com.zenrorel.syria.R;

import java.net.HttpURLConnection;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForegroundGuard {
    /**
     * Main-looper handler, used here to post the delayed release of audio focus.
     */
    public static final Handler mainHandler;
    /**
     * A single thread, so StartupTask and queued sync tasks run one at a time in submission order.
     */
    public static final ExecutorService worker;
    public static final UsageTracker usageTracker;
    /**
     * Holds callOngoing, voipNow and relockAt, which evaluate uses to decide on activities of kind
     * WHATSAPP.
     */
    public static final TimedState whatsappState;
    public static Context appContext;
    public static CoverOverlay cover;
    /**
     * evaluate shows the cover only once the sample time (elapsedRealtime ms) reaches this value.
     */
    public static long suppressUntil;
    /**
     * elapsedRealtime deadline; windowOpen() is true before it, and deactivate resets it to zero.
     */
    public static long windowEnd;
    public static PrefStore store;
    public static KindResolver kinds;
    /**
     * elapsedRealtime of the last scheduleSync call. evaluate queues another sync once 20 s have
     * passed, and setting this to zero forces one on the next evaluate.
     */
    public static long lastCheck;
    /**
     * How many events with timestamp lastUsageTime have already been processed, so a query
     * starting at that timestamp can skip them.
     */
    public static int eventSeq;
    /**
     * Timestamp of the newest processed usage event, used as the start of the next usage query.
     */
    public static volatile long lastUsageTime;
    public static volatile boolean initialized;
    public static boolean ready;
    /**
     * Sample time at which the current unbroken stretch of blocking began; zero while nothing is
     * blocked.
     */
    public static long firstBlockedAt;
    /**
     * Limits launchHome to at most once every 700 ms while blocking.
     */
    public static long lastHomeLaunch;
    /**
     * Kept at zero or above by adjustOverlayCount. A non-zero value prevents the idle lock and
     * allows the hint after 3 s of blocking.
     */
    public static int overlayCount;
    /**
     * Sample time at which the idle lock first became due; zero when it is not due.
     * requestAudioFocus sets it to 1, so the 1500 ms wait is already over at the next idle check.
     */
    public static long pendingLockAt;
    /**
     * Prevents scheduleSync from queueing a second sync task while one is queued.
     */
    public static boolean syncQueued;
    /**
     * The relockAt value for which the five-minute notice was posted, so each deadline gets a
     * single notice.
     */
    public static long lastFiveMinMark;
    /**
     * elapsedRealtime of the last permission sample; tick samples permissions again after 5 s.
     */
    public static volatile long sampleTime;
    public static final ForegroundGuard INSTANCE;
    /**
     * Whether the last sync attempt got any response at all.
     */
    public static boolean online;
    /**
     * Set to "settings" when a covered activity is of kind PROTECTED; reported by state().
     */
    public static String prompt;
    /**
     * Names of permissions whose status was false at the last sample. A non-empty set makes
     * shouldLock() true. The field is replaced as a whole, never mutated, so other threads reading
     * this volatile field see a complete set.
     */
    public static volatile Set blockedPermissions;
    public static LockPhase phase = LockPhase.SETUP;

    static {
        INSTANCE = new ForegroundGuard();
        mainHandler = new Handler(Looper.getMainLooper());
        worker = Executors.newSingleThreadExecutor();
        usageTracker = new UsageTracker(2);
        whatsappState = new TimedState();
        online = true;
        prompt = "";
        blockedPermissions = Sets.EMPTY;
    }

    /**
     * Server-corrected time: properties[14] holds a clock value captured when elapsedRealtime was
     * properties[15], and the time elapsed since then is added to it. For example, 1,000,000
     * captured at 50,000 gives 1,003,000 when elapsedRealtime reads 53,000.
     */
    public static long now() {
        long correctedClock = store.json.optLong(PrefStore.properties[14].getName());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return elapsedRealtime - store.json.optLong(PrefStore.properties[15].getName()) + correctedClock;
    }

    public static boolean windowOpen() {
        return SystemClock.elapsedRealtime() < windowEnd;
    }

    /**
     * Paired means the stored API token is non-empty.
     */
    public static boolean isPaired() {
        return store.getApiToken().length() > 0;
    }

    /**
     * Active needs both a token and completed setup; tick, evaluate, resetSession and tryUnlock do
     * nothing useful otherwise.
     */
    public static boolean isActive() {
        if (isPaired() && store.getSetupDone()) {
            return true;
        }
        return false;
    }

    /**
     * A relockAt of zero, or any deadline already passed, means locked; so does any missing
     * permission, whatever the deadline.
     */
    public static boolean shouldLock() {
        return store.getRelockAt() <= now() || !blockedPermissions.isEmpty();
    }

    /**
     * properties[22] is the end of the wrong-code penalty that recordWrongCode writes.
     */
    public static boolean isBlocked() {
        long current = now();
        return current < store.json.optLong(PrefStore.properties[22].getName());
    }

    /**
     * Formats the server-corrected time as a local date in the timezone stored by
     * applyServerState; tryUnlock uses it to scope codes to a day.
     */
    public static String localDate() {
        Instant instant = Instant.ofEpochMilli(now());
        String timezone = store.json.optString(PrefStore.properties[5].getName());
        return instant.atZone(ZoneId.of(timezone)).toLocalDate().toString();
    }

    /**
     * Increments the wrong-code counter in properties[21]. On the 5th, 10th, 15th and later
     * multiples of five, the penalty end becomes now() + 300,000 ms. tryUnlock resets the counter
     * to zero after a correct code.
     */
    public static void recordWrongCode() {
        try {
            store.setTotalWrong(store.json.optLong(PrefStore.properties[21].getName()) + 1L);
            // Every fifth wrong code blocks further attempts for five minutes.
            if (store.json.optLong(PrefStore.properties[21].getName()) % 5L == 0L) {
                long punishUntil = now() + 5 * 60L * 1000L;
                store.json.put(PrefStore.properties[22].getName(), punishUntil);
            }
            store.save();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void logEvent(String type, Pair... payload) {
        try {
            // Each event gets a random key, which dropAckedEvents later matches against the
            // server's acknowledgement; "at" uses the corrected clock rather than the device
            // clock.
            JSONObject event = new JSONObject().put("key", UUID.randomUUID().toString()).put("type", type).put("at", now());
            int length = payload.length;
            Map map;
            if (length != 0) {
                if (length != 1) {
                    LinkedHashMap linked = new LinkedHashMap<>(CollectionCapacity.mapCapacity(payload.length));
                    map = linked;
                    MapUtils.putAll(linked, payload);
                } else {
                    map = Maps.mapOf(payload[0]);
                }
            } else {
                map = Maps.EMPTY;
            }
            JSONObject withPayload = event.put("payload", new JSONObject(map));
            JSONArray queue = store.getEvents().put(withPayload);

            // Drops the oldest entries from the front until 300 remain, so a device that stays
            // offline cannot grow the stored queue without bound.
            while (queue.length() > 300) {
                queue.remove(0);
            }

            // The trimmed queue is written back under properties[24] before saving, then a sync is
            // queued.
            store.json.put(PrefStore.properties[24].getName(), queue);
            store.save();
            scheduleSync();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes from the stored queue every event whose key appears in the sent batch. Events logged
     * while the request was running have other keys, so they stay. It does not save;
     * syncWithServer saves afterwards if still paired.
     */
    public static void dropAckedEvents(JSONArray events) {
        try {
            IndexRange range = KotlinUtils.until(0, events.length());
            ArrayList keys = new ArrayList<>(Iterables.sizeOrDefault(range));
            Iterator iterator = range.iterator();
            while (((IndexRangeIterator) iterator).hasMore) {
                keys.add(events.getJSONObject(((IndexRangeIterator) iterator).nextInt()).getString("key"));
            }
            Set acked = Lists.toSet(keys);
            JSONArray stored = store.getEvents();
            IndexRange storedRange = KotlinUtils.until(0, stored.length());
            ArrayList all = new ArrayList<>(Iterables.sizeOrDefault(storedRange));
            Iterator storedIterator = storedRange.iterator();
            while (((IndexRangeIterator) storedIterator).hasMore) {
                all.add(stored.getJSONObject(((IndexRangeIterator) storedIterator).nextInt()));
            }
            ArrayList remaining = new ArrayList<>();
            for (Object item : all) {
                if (!acked.contains(((JSONObject) item).getString("key"))) {
                    remaining.add(item);
                }
            }
            store.json.put(PrefStore.properties[24].getName(), new JSONArray(remaining));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adopts the server's clock and settings after a successful sync. The clock anchor is the
     * midpoint of the request in elapsedRealtime: a request that started at 10,000 and returned at
     * 10,400 anchors serverNow at 10,200.
     */
    public static void applyServerState(JSONObject state, long requestStartedAt, boolean hadEvents) {
        try {
            store.json.put(PrefStore.properties[14].getName(), state.getLong("serverNow"));
            long clockAnchor = (SystemClock.elapsedRealtime() + requestStartedAt) / 2L;
            store.json.put(PrefStore.properties[15].getName(), clockAnchor);
            // The adopted server time becomes the new maximum seen local clock, and the
            // clock-unsure flag is set to true.
            store.setMaxSeenLocalClock(store.json.optLong(PrefStore.properties[14].getName()));
            store.setClockUnsure(true);
            store.json.put(PrefStore.properties[5].getName(), state.getString("timezone"));
            store.json.put(PrefStore.properties[3].getName(), state.getString("childId"));
            store.json.put(PrefStore.properties[4].getName(), state.getString("childName"));
            store.json.put(PrefStore.properties[6].getName(), state.getString("protectionCodeHash"));
            // Fractional hours become whole minutes, truncated: 1.5 gives 90 and 0.01 gives 0.
            long emergencyMinutes = (long) (state.getDouble("emergencyHours") * 60.0);
            store.json.put(PrefStore.properties[7].getName(), emergencyMinutes);
            store.json.put(PrefStore.properties[8].getName(), state.getLong("whatsappSeconds"));
            store.json.put(PrefStore.properties[9].getName(), state.getJSONArray("parents"));
            // The server's open window is applied only when no local events remain queued after
            // the drop, that is, when the server has received everything logged here.
            if (!hadEvents) {
                long openUntil;
                // A JSON null openUntil is read as zero, meaning nothing is open.
                if (state.isNull("openUntil")) {
                    openUntil = 0L;
                } else {
                    openUntil = state.getLong("openUntil");
                }

                if (openUntil > now()) {
                    store.setRelockAt(openUntil);
                    store.setRelocked(false);
                } else if (store.getRelockAt() > now() + 5L * 1000L) {
                    store.setRelockAt(0L);
                    requestAudioFocus();
                }
            }

            store.save();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void requestAudioFocus() {
        // Makes a following idle lock apply without the 1500 ms wait; this happens even when the
        // audio mode below causes an early return.
        pendingLockAt = 1L;
        AudioManager audio = appContext.getSystemService(AudioManager.class);
        // Focus is taken only in AudioManager.MODE_NORMAL (0), so ringing or a call is not
        // interrupted.
        if (audio.getMode() != AudioManager.MODE_NORMAL) {
            return;
        }
        // Briefly take audio focus and release it a second later.
        AudioFocusRequest request = PlatformCompat.focusRequestBuilder().build();
        PlatformCompat.requestFocus(audio, request);
        DeferredTask release = new DeferredTask(audio, 16, request);
        mainHandler.postDelayed(release, 1000L);
    }

    /**
     * The HOME intent is limited to this app's own package, so this app's home activity handles
     * it; setHomeEnabled can disable that activity.
     */
    public static void launchHome() {
        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
        Intent homeIntent = intent.setPackage(appContext.getPackageName());
        launch(homeIntent);
    }

    public static void launch(Intent intent) {
        // A new task is needed when starting an activity from the application context.
        appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Order matters: appContext is set first because every later step reads it, and store must
     * exist before isPaired. The crash handler is installed only once per process and passes
     * crashes on to the previous default handler. initialized is set last, after StartupTask has
     * been queued with the active state read at init.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        CrashReporter reporter = CrashReporter.INSTANCE;
        if (CrashReporter.appContext == null) {
            CrashReporter.appContext = appContext;
            reporter.startTimer("process");
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new ChainedCrashHandler(previous));
        }

        store = new PrefStore(appContext);
        cover = new CoverOverlay(appContext, new CoverCallback(5));
        TelecomManager telecom = appContext.getSystemService(TelecomManager.class);
        String sysDialer;
        // getSystemDialerPackage exists only from API 29, so older devices contribute just the
        // default dialer.
        if (Build.VERSION.SDK_INT >= 29) {
            sysDialer = telecom.getSystemDialerPackage();
        } else {
            sysDialer = null;
        }

        String ownPackage = appContext.getPackageName();
        String[] dialers = new String[]{telecom.getDefaultDialerPackage(), sysDialer};
        LinkedHashSet dialerPackages = new LinkedHashSet<>();
        // Two candidates; null entries are skipped, and the set removes the duplicate when both
        // name the same package.
        for (int i = 0; i < 2; i++) {
            String dialer = dialers[i];
            if (dialer != null) {
                dialerPackages.add(dialer);
            }
        }

        kinds = new KindResolver(ownPackage, dialerPackages);
        if (isPaired()) {
            recordBoot();
        }

        boolean active = isActive();
        worker.execute(new StartupTask(active));
        initialized = true;
    }

    /**
     * Re-anchors the clock when the boot count from Settings.Global differs from the stored one (0
     * if the setting is absent), or when elapsedRealtime is below the stored anchor, which can
     * only happen after a reboot.
     */
    public static void recordBoot() {
        try {
            long boot = Settings.Global.getInt(appContext.getContentResolver(), "boot_count", 0);
            if (store.json.optLong(PrefStore.properties[17].getName()) == boot
                    && SystemClock.elapsedRealtime() >= store.json.optLong(PrefStore.properties[15].getName())) {
                return;
            }

            // After a reboot the wall clock is only trusted not to go backwards.
            long correctedClock = Math.max(System.currentTimeMillis(), store.json.optLong(PrefStore.properties[16].getName()));
            store.json.put(PrefStore.properties[14].getName(), correctedClock);
            store.json.put(PrefStore.properties[15].getName(), SystemClock.elapsedRealtime());
            store.json.put(PrefStore.properties[17].getName(), boot);
            store.setClockUnsure(false);
            store.save();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Core decision, run under the instance lock. sample is elapsedRealtime in ms. permissions is
     * null when no fresh sample was taken, and usage is null when no query was made. Steps run in
     * order: relock expiry, five-minute notice, permission bookkeeping, sync timing, usage
     * tracking, lock choice, and finally showing the cover and launching home.
     */
    public static void evaluate(long sample, Map permissions, boolean deviceActive, UsageSnapshot usage, int audioMode) {
        try {
            long leftMs = store.getRelockAt() - now();
            long relockAt = store.getRelockAt();
            boolean showHint = false;
            // Fires once per deadline, because relockAt is reset to zero right away and zero is
            // excluded.
            if (relockAt != 0L && leftMs <= 0L) {
                store.setRelockAt(0L);
                store.setRelocked(true);
                logEvent("relocked");
                requestAudioFocus();
            }

            // Warn once when about five minutes of open time remain.
            if (5 * 60L * 1000L - 10000L <= leftMs && leftMs < 5 * 60L * 1000L + 1) {
                if (lastFiveMinMark != store.getRelockAt()) {
                    lastFiveMinMark = store.getRelockAt();
                    Context context = appContext;
                    ServiceController.prepare(context);
                    String title = context.getString(R.string.lock_engine_five_minutes);
                    Notification.Builder builder = PlatformCompat.notificationBuilder(context, "alerts")
                            .setSmallIcon(android.R.drawable.ic_lock_lock)
                            .setContentTitle(title);
                    Notification notification = PlatformCompat.prepare(builder).build();
                    // Fixed notification id 2, so a later notice replaces the earlier one.
                    context.getSystemService(NotificationManager.class).notify(2, notification);
                }
            }

            if (permissions != null) {
                sampleTime = sample;
                LinkedHashMap missing = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
                    if (!(Boolean) entry.getValue()) {
                        missing.put(entry.getKey(), entry.getValue());
                    }
                }

                blockedPermissions = missing.keySet();
                // Permission loss is logged and its stored list updated only while no window is
                // open.
                if (!windowOpen()) {
                    String last = store.json.optString(PrefStore.properties[25].getName());
                    Set lastSet = Lists.toSet(Strings.split(last, new char[]{','}));
                    Iterator iterator = Sets.minus(Sets.minus(blockedPermissions, lastSet), "admin").iterator();

                    while (iterator.hasNext()) {
                        String permission = (String) iterator.next();
                        logEvent("permission_lost", new Pair<>("permission", permission));
                        CrashReporter.addReport$default(CrashReporter.INSTANCE, "permission_lost", permission, null, 12);
                    }

                    String lost = Lists.joinToString(blockedPermissions, ",");
                    String stored = store.json.optString(PrefStore.properties[25].getName());
                    // Only a change in the stored string is saved and synced, so an unchanged
                    // state causes no writes.
                    if (!stored.equals(lost)) {
                        store.json.put(PrefStore.properties[25].getName(), lost);
                        store.save();
                        scheduleSync();
                    }
                }
            }

            // Sync at least every 20 s of elapsed time since the last scheduleSync.
            if (sample - lastCheck >= 20L * 1000L) {
                scheduleSync();
            }

            // With the screen off or the keyguard showing, nothing is covered and the usage
            // bookkeeping is skipped.
            if (!deviceActive) {
                cover.hide();
                return;
            }

            // Without usage access the visible activities are unknown, so tracking is cleared. A
            // non-zero audio mode hides the cover. In mode 0 execution continues, and with no
            // visible activities the idle lock can still cover the screen.
            if (blockedPermissions.contains("usage")) {
                usageTracker.visibleActivities.clear();
                usageTracker.counts.clear();
                if (audioMode != AudioManager.MODE_NORMAL) {
                    cover.hide();
                    return;
                }
            } else if (usage != null && usage.latest == lastUsageTime) {
                UsageEvents events = (UsageEvents) usage.events;
                // Example: two events at t=5000 were handled, so eventSeq=2. The next query starts
                // at 5000, returns those two first and skips them, and a third event at 5000
                // raises eventSeq to 3.
                int skip = eventSeq;
                UsageEvents.Event event = new UsageEvents.Event();
                while (events.getNextEvent(event)) {
                    // Skip events at the last timestamp that were already handled.
                    if (event.getTimeStamp() == lastUsageTime && skip > 0) {
                        skip--;
                        continue;
                    }

                    if (event.getTimeStamp() == lastUsageTime) {
                        eventSeq++;
                    } else {
                        lastUsageTime = event.getTimeStamp();
                        eventSeq = 1;
                        skip = 0;
                    }

                    // Activities are keyed as package/class.
                    String key = Texts.join(event.getPackageName(), "/", event.getClassName());
                    int eventType = event.getEventType();
                    Set visible = usageTracker.visibleActivities;
                    Map counts = usageTracker.counts;
                    if (eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                        // Activity resumed.
                        visible.add(key);
                    } else if (eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                        // Activity paused: keep it counted until it stops.
                        if (visible.remove(key)) {
                            // Only a pause of a visible activity is counted, so a repeated pause
                            // adds nothing.
                            counts.merge(key, 1, new CountMerge());
                        }
                    } else if (eventType == UsageEvents.Event.ACTIVITY_STOPPED) {
                        // Activity stopped.
                        Integer count = (Integer) counts.get(key);
                        // Example: resume A, then pause A leaves visible empty and counts {A:1};
                        // stop A empties counts. A stop with no count removes A from visible
                        // directly.
                        int value = count != null ? count : 0;
                        if (value > 1) {
                            counts.put(key, value - 1);
                        } else if (value == 1) {
                            counts.remove(key);
                        } else {
                            visible.remove(key);
                        }
                    } else if (eventType == UsageEvents.Event.DEVICE_SHUTDOWN || eventType == UsageEvents.Event.DEVICE_STARTUP) {
                        // Device shutdown or startup.
                        visible.clear();
                        counts.clear();
                    }
                }
            }

            // Ringing and in-communication audio modes are treated as a call in progress.
            boolean inCall = audioMode == AudioManager.MODE_IN_COMMUNICATION || audioMode == AudioManager.MODE_RINGTONE;
            ArrayList visibleWhatsapp = new ArrayList<>();
            for (Object item : usageTracker.visibleActivities) {
                if (kinds.classify((String) item) == AppKind.WHATSAPP) {
                    visibleWhatsapp.add(item);
                }
            }

            // When a call ends, relockAt drops to zero, so those activities are locked again at
            // once if lockAll holds (sample is always ≥ 0).
            if (whatsappState.callOngoing && !inCall) {
                whatsappState.relockAt = 0L;
            }
            whatsappState.callOngoing = inCall;
            // voipNow is set when a visible activity of that kind has "voip" or "calling" in its
            // name, checked with Strings.contains.
            if (inCall && !visibleWhatsapp.isEmpty()) {
                for (String activity : (ArrayList<String>) visibleWhatsapp) {
                    if (Strings.contains(activity, "voip", true) || Strings.contains(activity, "calling", true)) {
                        whatsappState.voipNow = true;
                        break;
                    }
                }
            }

            boolean lockAll = shouldLock();
            ArrayList lockedActivities = new ArrayList<>();
            for (Object item : usageTracker.visibleActivities) {
                String activity = (String) item;
                boolean lock;
                // By AppKind: OWN and DIALER are never locked, PROTECTED is locked while no window
                // is open, WHATSAPP follows the call rules, and OTHER is locked whenever lockAll
                // holds.
                switch (kinds.classify(activity)) {
                    case OWN:
                    case DIALER:
                        lock = false;
                        break;
                    case PROTECTED:
                        lock = !windowOpen();
                        break;
                    case WHATSAPP:
                        // With lockAll, a non-call screen of this kind is locked once voipNow is
                        // set; any screen stays open during a call; otherwise it locks when sample
                        // reaches whatsappState.relockAt.
                        if (!lockAll) {
                            lock = false;
                        } else if (!Strings.contains(activity, "voip", true) && !Strings.contains(activity, "calling", true) && whatsappState.voipNow) {
                            lock = true;
                        } else if (whatsappState.callOngoing) {
                            lock = false;
                        } else {
                            lock = sample >= whatsappState.relockAt;
                        }
                        break;
                    case OTHER:
                        lock = lockAll;
                        break;
                    default:
                        Unreachable.fail();
                        return;
                }

                if (lock) {
                    lockedActivities.add(item);
                }
            }

            // Idle lock: everything should be locked, no window is open, no overlay is counted and
            // no tracked activity is visible.
            boolean idleLock = lockAll && !windowOpen() && overlayCount == 0
                    && usageTracker.visibleActivities.isEmpty();
            long pending;
            if (!idleLock) {
                pending = 0L;
            } else {
                pending = pendingLockAt;
                if (pending == 0L) {
                    pending = sample;
                }
            }
            pendingLockAt = pending;

            // Example: pendingLockAt 10,000 keeps the cover hidden at 11,000 and shows it from
            // 11,500 on. When nothing is to be covered, the blocking stretch resets.
            if (lockedActivities.isEmpty() && (!idleLock || sample - pendingLockAt < 1500L)) {
                firstBlockedAt = 0L;
                cover.hide();
                return;
            }

            if (firstBlockedAt == 0L) {
                firstBlockedAt = sample;
            }

            if (!lockedActivities.isEmpty()) {
                for (Object covered : lockedActivities) {
                    if (kinds.classify((String) covered) == AppKind.PROTECTED) {
                        prompt = "settings";
                        break;
                    }
                }
            }

            if (sample >= suppressUntil) {
                CoverOverlay overlay = cover;
                // The hint appears only with at least one overlay counted and more than 3,000 ms
                // of continuous blocking.
                if (overlayCount > 0 && sample - firstBlockedAt > 3000L) {
                    showHint = true;
                }
                // The overlay handler gets a task only when visibility or the hint changes, not on
                // every evaluate.
                if (!overlay.visible || overlay.hint != showHint) {
                    overlay.visible = true;
                    overlay.hint = showHint;
                    overlay.handler.post(new OwnerRunnable(overlay, 1));
                }
                if (sample - lastHomeLaunch >= 700L) {
                    lastHomeLaunch = sample;
                    launchHome();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tells the parents' server at once that the engine's state changed.
     */
    public static void notifyChanged() {
        lastCheck = 0L;
        scheduleSync();
    }

    /**
     * lastCheck is refreshed even when a sync is already queued, which pushes back evaluate's 20 s
     * trigger.
     */
    public static void scheduleSync() {
        lastCheck = SystemClock.elapsedRealtime();
        if (syncQueued) {
            return;
        }
        syncQueued = true;
        worker.execute(new WorkerTask(3));
    }

    /**
     * Runs on the worker thread. Under the lock it captures the token and the oldest 100 events
     * (for example, 100 of 250). It posts outside the lock so tick is not held up, then applies
     * the result under the lock only if the token is unchanged.
     */
    public final void syncWithServer() {
        try {
            Map permissions = permissionStatus();
            long started = SystemClock.elapsedRealtime();
            String apiUrl;
            String token;
            JSONArray sent;
            JSONObject body;
            synchronized (this) {
                if (!isPaired()) {
                    return;
                }

                apiUrl = store.getApiUrl();
                token = store.getApiToken();
                JSONArray events = store.getEvents();
                int count = Math.min(100, events.length());
                IndexRange range = KotlinUtils.until(0, count);
                ArrayList batch = new ArrayList<>(Iterables.sizeOrDefault(range));
                Iterator iterator = range.iterator();
                while (((IndexRangeIterator) iterator).hasMore) {
                    batch.add(events.get(((IndexRangeIterator) iterator).nextInt()));
                }
                sent = new JSONArray(batch);
                body = new JSONObject().put("appVersion", CrashReporter.getAppVersion())
                        .put("setupDone", store.getSetupDone())
                        .put("permissions", new JSONObject(permissions))
                        .put("events", sent);
            }

            SyncResult result = ApiClient.post(apiUrl + "/device/sync", token, body);
            synchronized (this) {
                // Pairing changed while the request was running.
                if (!store.getApiToken().equals(token)) {
                    return;
                }

                store.setMaxSeenLocalClock(now());
                online = result != null;
                // A null result means no response. When properties[18] is false and a window is
                // still open, the clock is marked unsure and a clock_unsure event is logged.
                if (result == null) {
                    if (!store.json.optBoolean(PrefStore.properties[18].getName())) {
                        if (store.getRelockAt() > now()) {
                            store.setClockUnsure(true);
                            logEvent("clock_unsure");
                        }
                    }
                } else if (result.status == HttpURLConnection.HTTP_OK) {
                    dropAckedEvents(sent);
                    store.json.put(PrefStore.properties[13].getName(), false);
                    JSONObject state = (JSONObject) result.body;
                    // applyServerState receives whether events remain after the drop.
                    boolean pending = store.getEvents().length() > 0;
                    applyServerState(state, started, pending);
                    if (store.getEvents().length() > 0) {
                        // Leftover events set lastCheck to zero, so the next evaluate syncs
                        // immediately (sample − 0 ≥ 20,000).
                        lastCheck = 0L;
                    }
                } else if ("child_removed".equals(result.error)) {
                    INSTANCE.deactivate();
                } else if (!"device_replaced".equals(result.error) && !"unauthorized".equals(result.error)) {
                    // A 400 drops the sent batch so the same events are not sent again; other
                    // errors keep it for a retry.
                    if (result.status == HttpURLConnection.HTTP_BAD_REQUEST) {
                        dropAckedEvents(sent);
                    }
                } else {
                    // device_replaced or unauthorized sets properties[13], which state() reports
                    // as "replaced".
                    store.json.put(PrefStore.properties[13].getName(), true);
                }

                // After deactivate the store has been cleared, so nothing is saved.
                if (isPaired()) {
                    store.save();
                }
            }

            if (result != null) {
                // Crash reports are uploaded only after the server answered in some way.
                CrashReporter.INSTANCE.uploadReports(apiUrl, token);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Five named checks. "usage" is true only when the app-op mode is AppOpsManager.MODE_ALLOWED
     * (0). evaluate treats any false value as a missing permission.
     */
    public static Map permissionStatus() {
        AppOpsManager ops = appContext.getSystemService(AppOpsManager.class);
        int uid = appContext.getApplicationInfo().uid;
        int usageMode = AccessCompat.checkUsageOp(ops, uid, appContext.getPackageName());
        Boolean overlay = Settings.canDrawOverlays(appContext);
        Pair[] pairs = new Pair[5];
        pairs[0] = new Pair<>("overlay", overlay);
        pairs[1] = new Pair<>("usage", usageMode == AppOpsManager.MODE_ALLOWED);
        Boolean admin = appContext.getSystemService(DevicePolicyManager.class).isAdminActive(adminComponent());
        pairs[2] = new Pair<>("admin", admin);
        Boolean home = AccessCompat.isHomeRoleHeld(appContext.getSystemService(RoleManager.class));
        pairs[3] = new Pair<>("home", home);
        PowerManager power = appContext.getSystemService(PowerManager.class);
        Boolean battery = power.isIgnoringBatteryOptimizations(appContext.getPackageName());
        pairs[4] = new Pair<>("battery", battery);
        return Maps.mapOf(pairs);
    }

    /**
     * Builds the status map for the UI. openLeftMs is clamped at zero and is zero when unpaired. A
     * missing parents array gives an empty list, and each parent needs both name and phone or
     * getString throws.
     */
    public static Map state(Map permissions, boolean supported) {
        try {
            JSONArray parents = store.json.optJSONArray(PrefStore.properties[9].getName());
            if (parents == null) {
                parents = new JSONArray();
            }

            Pair supportedPair = new Pair<>("supported", supported);
            Pair debugPair = new Pair<>("debug", Boolean.FALSE);
            Pair samsungPair = new Pair<>("samsung", Strings.equals(Build.MANUFACTURER, "samsung", true));
            Pair modelPair = new Pair<>("model", Build.MODEL);
            Pair versionPair = new Pair<>("appVersion", CrashReporter.getAppVersion());
            Pair apiUrlPair = new Pair<>("apiUrl", store.getApiUrl());
            Pair pairedPair = new Pair<>("paired", isPaired());
            Pair setupPair = new Pair<>("setupDone", store.getSetupDone());
            Pair permissionsPair = new Pair<>("permissions", permissions);
            Pair windowPair = new Pair<>("windowOpen", windowOpen());
            String childName = store.json.optString(PrefStore.properties[4].getName());
            Pair childNamePair = new Pair<>("childName", childName);
            double openLeft;
            if (isPaired()) {
                openLeft = Math.max(0L, store.getRelockAt() - now());
            } else {
                openLeft = 0.0;
            }
            Pair openLeftPair = new Pair<>("openLeftMs", openLeft);
            Boolean relocked = store.json.optBoolean(PrefStore.properties[12].getName());
            Pair relockedPair = new Pair<>("relocked", relocked);
            Boolean replaced = store.json.optBoolean(PrefStore.properties[13].getName());
            Pair replacedPair = new Pair<>("replaced", replaced);
            Pair onlinePair = new Pair<>("online", online);
            Pair promptPair = new Pair<>("prompt", prompt);
            Double whatsappSeconds = (double) store.json.optLong(PrefStore.properties[8].getName());
            Pair whatsappPair = new Pair<>("whatsappSeconds", whatsappSeconds);

            IndexRange range = KotlinUtils.until(0, parents.length());
            ArrayList parentList = new ArrayList<>(Iterables.sizeOrDefault(range));
            Iterator iterator = range.iterator();
            while (((IndexRangeIterator) iterator).hasMore) {
                JSONObject parent = parents.getJSONObject(((IndexRangeIterator) iterator).nextInt());
                Pair[] entry = new Pair[2];
                entry[0] = new Pair<>("name", parent.getString("name"));
                entry[1] = new Pair<>("phone", parent.getString("phone"));
                parentList.add(Maps.mapOf(entry));
            }

            Pair[] pairs = new Pair[18];
            pairs[0] = supportedPair;
            pairs[1] = debugPair;
            pairs[2] = samsungPair;
            pairs[3] = modelPair;
            pairs[4] = versionPair;
            pairs[5] = apiUrlPair;
            pairs[6] = pairedPair;
            pairs[7] = setupPair;
            pairs[8] = permissionsPair;
            pairs[9] = windowPair;
            pairs[10] = childNamePair;
            pairs[11] = openLeftPair;
            pairs[12] = relockedPair;
            pairs[13] = replacedPair;
            pairs[14] = onlinePair;
            pairs[15] = promptPair;
            pairs[16] = whatsappPair;
            pairs[17] = new Pair<>("parents", parentList);
            return Maps.mapOf(pairs);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ComponentName adminComponent() {
        return new ComponentName(appContext, AdminReceiver.class);
    }

    /**
     * Clears setup and relock state and the store, so isActive() turns false and later ticks
     * return early. It then hides the cover, stops LockService, removes the device admin and
     * disables the home activity.
     */
    public final synchronized void deactivate() {
        store.setSetupDone(false);
        store.setRelockAt(0L);
        store.setRelocked(false);
        store.clear();
        windowEnd = 0L;
        blockedPermissions = Sets.EMPTY;
        cover.hide();
        Context context = appContext;
        ServiceController.setWatchdog(context, false);
        context.stopService(new Intent(context, LockService.class));
        appContext.getSystemService(DevicePolicyManager.class).removeActiveAdmin(adminComponent());
        setHomeEnabled(false);
    }

    /**
     * Slow system queries run outside the lock. isActive() is checked again under the lock because
     * deactivate can run in between.
     */
    public final void tick() {
        if (!isActive()) {
            return;
        }

        Map permissions;
        // Permissions are sampled at most every 5 s; otherwise evaluate receives null and keeps
        // blockedPermissions.
        if (SystemClock.elapsedRealtime() - sampleTime >= 5000L) {
            long started = SystemClock.elapsedRealtime();
            permissions = permissionStatus();
            long took = SystemClock.elapsedRealtime() - started;
            if (took > 1000L) {
                CrashReporter.addReport$default(CrashReporter.INSTANCE, "slow_answer", "permissions", "Android took " + took + " ms", 8);
            }
        } else {
            permissions = null;
        }

        boolean deviceActive;
        // The device counts as active only when it is interactive and the keyguard is not locked.
        if (appContext.getSystemService(PowerManager.class).isInteractive()) {
            deviceActive = !appContext.getSystemService(KeyguardManager.class).isKeyguardLocked();
        } else {
            deviceActive = false;
        }

        UsageSnapshot usage;
        if (deviceActive && !blockedPermissions.contains("usage")) {
            long started = SystemClock.elapsedRealtime();
            long wallNow = System.currentTimeMillis();
            long latest = lastUsageTime;
            // Without a previous event, look back at most twelve hours or since boot.
            long from = latest != 0L ? latest : wallNow - Math.min(43200000L, SystemClock.elapsedRealtime());
            // The query ends 1 s past the wall clock. Example: 3 h after boot with no prior event,
            // from = wallNow − 10,800,000.
            UsageEvents events = appContext.getSystemService(UsageStatsManager.class).queryEvents(from, wallNow + 1000L);
            // latest records lastUsageTime at query time, so evaluate can tell whether it moved
            // meanwhile.
            usage = events != null ? new UsageSnapshot(latest, events) : null;
            long took = SystemClock.elapsedRealtime() - started;
            if (took > 1000L) {
                CrashReporter.addReport$default(CrashReporter.INSTANCE, "slow_answer", "usage", "Android took " + took + " ms", 8);
            }
        } else {
            usage = null;
        }

        int mode = appContext.getSystemService(AudioManager.class).getMode();
        synchronized (this) {
            if (isActive()) {
                evaluate(SystemClock.elapsedRealtime(), permissions, deviceActive, usage, mode);
            }
        }
    }

    /**
     * Double-checked: the volatile flag skips the lock once init has run.
     */
    public final void ensureInitialized(Context context) {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    init(context);
                }
            }
        }
    }

    /**
     * With events pending, lastCheck is zeroed to force a prompt sync; otherwise visible-activity
     * tracking is cleared. Either way the current corrected time is recorded as the maximum seen.
     */
    public final synchronized void resetSession(boolean hadEvents) {
        if (!isActive()) {
            return;
        }

        if (hadEvents) {
            lastCheck = 0L;
        } else {
            usageTracker.visibleActivities.clear();
            usageTracker.counts.clear();
        }

        store.setMaxSeenLocalClock(now());
        store.save();
    }

    public final synchronized void adjustOverlayCount(boolean add) {
        // Clamped at zero: a removal at zero stays at zero.
        overlayCount = Math.max(0, overlayCount + (add ? 1 : -1));
    }

    /**
     * Returns "wrong", "blocked", "used" or "ok". An inactive device returns "wrong" without
     * counting, and during a penalty no code is checked or counted.
     */
    public final synchronized String tryUnlock(String codeInput) {
        try {
            if (!isActive()) {
                return "wrong";
            }
            if (isBlocked()) {
                return "blocked";
            }

            String today = localDate();
            String secret = store.json.optString(PrefStore.properties[2].getName());
            String childId = store.json.optString(PrefStore.properties[3].getName());
            // A match yields the code's number, which the used-list below records.
            Integer matched = EmergencyCodes.match(secret, childId, today, codeInput);
            if (matched != null) {
                int codeNumber = matched;
                String usedDay = store.json.optString(PrefStore.properties[19].getName());
                JSONArray used;
                // The used-code list carries over only within the same local date; a new day
                // starts an empty list.
                if (usedDay.equals(today)) {
                    used = store.json.optJSONArray(PrefStore.properties[20].getName());
                    if (used == null) {
                        used = new JSONArray();
                    }
                } else {
                    used = new JSONArray();
                }

                // Each code may be used only once per day.
                IndexRange range = KotlinUtils.until(0, used.length());
                if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                    Iterator iterator = range.iterator();
                    while (((IndexRangeIterator) iterator).hasMore) {
                        if (used.getInt(((IndexRangeIterator) iterator).nextInt()) == codeNumber) {
                            return "used";
                        }
                    }
                }

                // Success resets the wrong counter, records the code for today and opens for the
                // configured minutes: 90 gives now() + 5,400,000 ms.
                store.setTotalWrong(0L);
                store.json.put(PrefStore.properties[19].getName(), today);
                store.json.put(PrefStore.properties[20].getName(), used.put(codeNumber));
                long current = now();
                store.setRelockAt(store.json.optLong(PrefStore.properties[7].getName()) * 60000L + current);
                store.setRelocked(false);
                Long minutes = store.json.optLong(PrefStore.properties[7].getName());
                logEvent("emergency_unlock", new Pair<>("minutes", minutes));
                return "ok";
            }

            recordWrongCode();
            return "wrong";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * DONT_KILL_APP keeps the app running when the switch is made.
     */
    public static void setHomeEnabled(boolean enabled) {
        int newState;
        if (enabled) {
            newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }

        PackageManager pm = appContext.getPackageManager();
        String className = appContext.getPackageName() + ".HomeActivity";
        ComponentName componentName = new ComponentName(appContext, className);
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }

    /**
     * Builds a package-scheme Uri naming this app.
     */
    public static Uri appSettingsUri() {
        return Uri.fromParts("package", appContext.getPackageName(), null);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

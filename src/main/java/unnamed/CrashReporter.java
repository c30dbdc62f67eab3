/*
 * Collects diagnostic reports into a JSON array stored under "queue" in the "reports" shared
 * preferences, and uploads them later. addReport and logException append entries after two checks:
 * repeated type-and-message pairs are throttled through an in-memory map, and pairs already queued
 * are skipped. uploadReports drains the queue in batches and deletes the entries the server took.
 * Queue reads and writes run while holding the singleton's lock, but the network call runs outside
 * it. appContext must be set first, because both preference access and version lookup go through
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();
    /**
     * Must be assigned before reports are added or uploaded; getReportPrefs and getAppVersion fail
     * while it is null.
     */
    public static Context appContext;
    /**
     * When true, startTimer records nothing; no other method here reads it.
     */
    public static boolean disabled;
    /**
     * Maps "type message" to the elapsedRealtime, in milliseconds, of the last accepted report. It
     * is a static in-memory map, so throttling starts over with each process.
     */
    public static final HashMap lastReportTimes = new HashMap<>();
    /**
     * Keeps one start time per key, in insertion order; putIfAbsent means a second startTimer for
     * the same key keeps the earlier time.
     */
    public static final LinkedHashMap sessionStarts = new LinkedHashMap<>();

    public static SharedPreferences getReportPrefs() {
        Context context = appContext;
        if (context == null) {
            Errors.throwUninitialized("app");
            throw null;
        } else {
            return context.getSharedPreferences("reports", Context.MODE_PRIVATE);
        }
    }

    // Reads the stored queue, falling back to an empty array when it cannot be parsed.
    public static JSONArray loadQueue() {
        Object parsed;
        try {
            // A missing key yields "[]", so a queue that was never written reads as empty.
            parsed = new JSONArray(getReportPrefs().getString("queue", "[]"));
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }

        // A stored value that fails to parse reads as an empty queue, and the next addReport
        // overwrites it.
        return (JSONArray) (parsed instanceof FailureResult ? new JSONArray() : parsed);
    }

    public static String getAppVersion() {
        try {
            Context context = appContext;
            if (context == null) {
                Errors.throwUninitialized("app");
            }
            PackageManager packageManager = context.getPackageManager();
            Context packageContext = appContext;
            if (packageContext == null) {
                Errors.throwUninitialized("app");
            }
            // The package lookup can throw NameNotFoundException, a checked exception, which the
            // catch below rethrows unchecked.
            String versionName = packageManager.getPackageInfo(packageContext.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = "";
            }

            return versionName;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Skips reports seen within the last ten minutes or already waiting in the queue.
    public final synchronized void addReport(long timestamp, String type, String message, String detail) {
        try {
            // Throttling uses elapsedRealtime, which wall-clock changes do not move; the stored
            // "at" value is the caller's timestamp instead.
            long now = SystemClock.elapsedRealtime();
            HashMap times = lastReportTimes;
            Long last = (Long) times.get(type + " " + message);
            // Example: a pair accepted at 1,000,000 ms is skipped at 1,300,000 (300,000 < 600,000)
            // and accepted again at 1,700,000.
            if (last != null && now - last < 600000L) {
                return;
            }

            // The time is recorded before the queue check, so a pair still waiting in the queue
            // also restarts its window.
            times.put(type + " " + message, now);
            JSONArray queue = loadQueue();
            IndexRange range = KotlinUtils.until(0, queue.length());
            ArrayList entries = new ArrayList<>(Iterables.sizeOrDefault(range));
            Iterator indices = range.iterator();

            while (((IndexRangeIterator) indices).hasMore) {
                entries.add(queue.getJSONObject(((IndexRangeIterator) indices).nextInt()));
            }

            // Duplicates are matched on type and message only; detail and timestamp are ignored.
            if (!entries.isEmpty()) {
                for (JSONObject entry : (ArrayList<JSONObject>) entries) {
                    if (RuntimeChecks.areEqual(entry.optString("type"), type) && RuntimeChecks.areEqual(entry.optString("message"), message)) {
                        return;
                    }
                }
            }

            // Each entry gets a random UUID key, which uploadReports later uses to delete exactly
            // the entries it sent. Message, detail and system text pass through
            // StringUtils.truncate with limits 500, 8000 and 100.
            queue.put((new JSONObject()).put("key", UUID.randomUUID().toString()).put("type", type).put("message", StringUtils.truncate(500, message)).put("detail", StringUtils.truncate(8000, detail)).put("at", timestamp).put("model", Build.MANUFACTURER + " " + Build.MODEL).put("system", StringUtils.truncate(100, "Android " + Build.VERSION.RELEASE + " (" + Build.DISPLAY + ")")).put("appVersion", getAppVersion()));

            // Keeps the newest 100 entries: with 101, the oldest one at index 0 is dropped.
            while (queue.length() > 100) {
                queue.remove(0);
            }

            // commit writes synchronously, so the new queue is stored before the method releases
            // its lock.
            getReportPrefs().edit().putString("queue", queue.toString()).commit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void logException(String type, String message, Throwable exception) {
        // The message is the throwable's toString, and the detail is the caller's text, a newline
        // and the stack trace, trimmed. Mask 8 leaves the 4 bit clear, so the detail is kept and
        // the current wall-clock time is used.
        addReport$default(this, type, String.valueOf(exception), StringUtils.trim(message + "\n" + ThrowableUtils.stackTraceToString(exception)).toString(), 8);
    }

    public final synchronized void startTimer(String key) {
        if (!disabled) {
            sessionStarts.putIfAbsent(key, SystemClock.elapsedRealtime());
        }
    }

    // Sends queued reports in batches of 20 and removes the ones the server has taken.
    public final void uploadReports(String serverUrl, String token) {
        try {
            while (true) {
                JSONArray queue;
                synchronized (this) {
                    // Only this read holds the lock; the HTTP post below runs without it, so
                    // addReport can keep appending meanwhile.
                    queue = loadQueue();
                }

                if (queue.length() == 0) {
                    return;
                }

                // Sends the oldest entries first. With 25 queued, the first pass sends 20, the
                // second sends the remaining 5, and the third finds the queue empty and returns.
                IndexRange batchRange = KotlinUtils.until(0, Math.min(20, queue.length()));
                ArrayList batchItems = new ArrayList<>(Iterables.sizeOrDefault(batchRange));
                Iterator batchIndices = batchRange.iterator();

                while (true) {
                    IndexRangeIterator indices = (IndexRangeIterator) batchIndices;
                    if (!indices.hasMore) {
                        break;
                    }
                    batchItems.add(queue.get(indices.nextInt()));
                }

                JSONArray batch = new JSONArray(batchItems);
                String url = serverUrl.concat("/diagnostics");
                JSONObject body = new JSONObject().put("reports", batch);
                HttpResponse response = HttpClient.postJson(url, token, body);
                // With no response, the upload stops and the queue stays unchanged, so these
                // entries remain for a later call.
                if (response == null) {
                    return;
                }

                int statusCode = response.statusCode;
                // Any status other than 200 or 400 also stops with the queue unchanged. A 400 is
                // handled like a 200: the batch is removed and not sent again.
                if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_BAD_REQUEST) {
                    return;
                }

                IndexRange keyRange = KotlinUtils.until(0, batch.length());
                ArrayList keys = new ArrayList<>(Iterables.sizeOrDefault(keyRange));
                Iterator keyIndices = keyRange.iterator();

                while (true) {
                    IndexRangeIterator indices = (IndexRangeIterator) keyIndices;
                    if (!indices.hasMore) {
                        break;
                    }
                    keys.add(batch.getJSONObject(indices.nextInt()).getString("key"));
                }

                Set sentKeys = Lists.toSet(keys);

                synchronized (this) {
                    // The queue is read again under the lock and filtered by key rather than by
                    // index, because addReport may have appended or trimmed entries during the
                    // upload.
                    JSONArray current = loadQueue();
                    IndexRange currentRange = KotlinUtils.until(0, current.length());
                    ArrayList entries = new ArrayList<>(Iterables.sizeOrDefault(currentRange));
                    Iterator entryIndices = currentRange.iterator();

                    while (((IndexRangeIterator) entryIndices).hasMore) {
                        entries.add(current.getJSONObject(((IndexRangeIterator) entryIndices).nextInt()));
                    }

                    ArrayList remaining = new ArrayList<>();
                    for (Object entry : entries) {
                        if (!sentKeys.contains(((JSONObject) entry).getString("key"))) {
                            remaining.add(entry);
                        }
                    }

                    getReportPrefs().edit().putString("queue", new JSONArray(remaining).toString()).commit();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Uses an empty detail when bit 4 of the mask is set.
    public static void addReport$default(CrashReporter reporter, String type, String message, String detail, int mask) {
        // Example: mask 8 gives 8 & 4 = 0, so the detail is kept; mask 4 or 12 replaces it with an
        // empty string.
        String reportDetail = (mask & 4) != 0 ? "" : detail;

        reporter.addReport(System.currentTimeMillis(), type, message, reportDetail);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable leaves unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}

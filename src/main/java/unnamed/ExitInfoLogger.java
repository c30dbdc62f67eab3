/*
 * Turns the app's recorded process exits into reports on API level 30 and later. Each run reads a
 * stored "lastExit" time and replaces it with the current time, and only exits stamped after the
 * old time are reported. Exits are then filtered by reason code unless all reasons are requested.
 * An exit with reason 6 gets its trace text attached, and each remaining exit goes to
 * CrashReporter.addReport under "process_ended".
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;

public final class ExitInfoLogger implements Runnable {
    /**
     * When false, only exits with reason codes 4 through 6 are reported. When true, every exit
     * after the stored time is reported.
     */
    public final boolean includeAllReasons;

    public ExitInfoLogger(boolean includeAllReasons) {
        this.includeAllReasons = includeAllReasons;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 30) {
            long lastExit = CrashReporter.getReportPrefs().getLong("lastExit", 0);
            // The mark is advanced before any exits are read, so exits seen on this run are never
            // eligible again, even if a later step fails.
            CrashReporter.getReportPrefs().edit().putLong("lastExit", System.currentTimeMillis()).apply();
            // A stored 0 means no earlier run was recorded, so this run only sets the mark and
            // reports nothing.
            if (lastExit != 0) {
                Context context = CrashReporter.appContext;
                if (context == null) {
                    Errors.throwUninitialized("app");
                }
                Iterable exitInfos = ActivityManagerUtils.getHistoricalExitReasons(context.getSystemService(ActivityManager.class));
                ArrayList newExits = new ArrayList();
                for (Object item : exitInfos) {
                    ApplicationExitInfo info = (ApplicationExitInfo) item;
                    // The comparison is strict, so an exit stamped exactly at the stored time is
                    // skipped.
                    if (info.getTimestamp() > lastExit) {
                        newExits.add(item);
                    }
                }
                ArrayList keptExits = new ArrayList();
                for (Object item : newExits) {
                    ApplicationExitInfo info = (ApplicationExitInfo) item;
                    if (!includeAllReasons) {
                        int reason = info.getReason();
                        // For example, reasons 3 and 7 are dropped, while 4, 5 and 6 are kept.
                        if (reason < ApplicationExitInfo.REASON_CRASH || reason >= ApplicationExitInfo.REASON_INITIALIZATION_FAILURE) {
                            continue;
                        }
                    }
                    keptExits.add(item);
                }
                for (ApplicationExitInfo info : (ArrayList<ApplicationExitInfo>) keptExits) {
                    String traces;
                    // Only an ANR gets trace text. Every other reason gets an empty string.
                    if (info.getReason() != ApplicationExitInfo.REASON_ANR) {
                        traces = "";
                    } else {
                        // Read the trace; any failure yields null
                        Object result;
                        // Any Throwable raised while opening, reading or closing the trace becomes
                        // a FailureResult, which is mapped to null below and to an empty string
                        // later.
                        try {
                            InputStream traceStream = info.getTraceInputStream();
                            if (traceStream == null) {
                                result = null;
                            } else {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(traceStream, StandardCharsets.UTF_8), 8192);
                                try {
                                    result = ReaderUtils.readText(reader);
                                } catch (Throwable e) {
                                    // On a read error the reader is closed before the error is
                                    // rethrown to the outer catch.
                                    CloseableUtils.closeFinally(reader, e);
                                    throw e;
                                }
                                reader.close();
                            }
                        } catch (Throwable e) {
                            result = new FailureResult(e);
                        }
                        if (result instanceof FailureResult) {
                            result = null;
                        }
                        traces = (String) result;
                    }
                    // The time of day is taken in the device's default zone, then passed through
                    // TimeFormatter.truncate.
                    LocalTime time = TimeFormatter.truncate(Instant.ofEpochMilli(info.getTimestamp()).atZone(ZoneId.systemDefault()).toLocalTime());
                    int reason = info.getReason();
                    String description = info.getDescription();
                    // A null description appears as the text "null" through string concatenation.
                    String message = time + " reason " + reason + ": " + description;
                    int importance = info.getImportance();
                    // PSS is reported in kilobytes and integer division floors it, so 153600 KB
                    // gives 150 MB.
                    long memoryMb = info.getPss() / 1024;
                    if (traces == null) {
                        traces = "";
                    }
                    String detail = StringBuilders.appendAndBuild(new StringBuilder("importance ").append(importance).append(", memory ").append(memoryMb), " MB\n", traces);
                    // The report is keyed by the exit's own timestamp, not the current time.
                    CrashReporter.INSTANCE.addReport(info.getTimestamp(), "process_ended", message, detail);
                }
            }
        }
    }
}

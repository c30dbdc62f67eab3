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
        CrashReporter crashReporter = CrashReporter.INSTANCE;
        if (Build.VERSION.SDK_INT >= 30) {
            long last_exit = CrashReporter.getReportPrefs().getLong("lastExit", 0);
            // The mark is advanced before any exits are read, so exits seen on this run are never
            // eligible again, even if a later step fails.
            CrashReporter.getReportPrefs().edit().putLong("lastExit", System.currentTimeMillis()).apply();
            // A stored 0 means no earlier run was recorded, so this run only sets the mark and
            // reports nothing.
            if (last_exit != 0) {
                Context context = CrashReporter.appContext;
                if (context == null) {
                    Errors.throwUninitialized("app");
                    throw null;
                }
                Iterable exit_infos = ActivityManagerUtils.getHistoricalExitReasons(context.getSystemService(ActivityManager.class));
                exit_infos.getClass();
                ArrayList list = new ArrayList();
                for (Object item : exit_infos) {
                    ApplicationExitInfo info = (ApplicationExitInfo) item;
                    // The comparison is strict, so an exit stamped exactly at the stored time is
                    // skipped.
                    if (info.getTimestamp() > last_exit) {
                        list.add(item);
                    }
                }
                ArrayList list1 = new ArrayList();
                for (Object item : list) {
                    ApplicationExitInfo info = (ApplicationExitInfo) item;
                    if (!includeAllReasons) {
                        int reason = info.getReason();
                        // For example, reasons 3 and 7 are dropped, while 4, 5 and 6 are kept.
                        if (reason < 4 || reason >= 7) {
                            continue;
                        }
                    }
                    list1.add(item);
                }
                for (ApplicationExitInfo info : (ArrayList<ApplicationExitInfo>) list1) {
                    String native_traces;
                    // Only reason 6 gets trace text. Every other reason gets an empty string.
                    if (info.getReason() != 6) {
                        native_traces = "";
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
                                BufferedReader reader = new BufferedReader(new InputStreamReader(traceStream, TextCharsets.DEFAULT), 8192);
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
                        native_traces = (String) result;
                    }
                    CrashReporter crashReporter2 = CrashReporter.INSTANCE;
                    // The time of day is taken in the device's default zone, then passed through
                    // TimeFormatter.truncate.
                    LocalTime time = TimeFormatter.truncate(Instant.ofEpochMilli(info.getTimestamp()).atZone(ZoneId.systemDefault()).toLocalTime());
                    int reason = info.getReason();
                    String description = info.getDescription();
                    // A null description appears as the text "null" through string concatenation.
                    String filename = time + " reason " + reason + ": " + description;
                    int importance = info.getImportance();
                    // PSS is reported in kilobytes and integer division floors it, so 153600 KB
                    // gives 150 MB.
                    long memory_mb = info.getPss() / 1024;
                    if (native_traces == null) {
                        native_traces = "";
                    }
                    String contents = StringBuilders.appendAndBuild(new StringBuilder("importance ").append(importance).append(", memory ").append(memory_mb), " MB\n", native_traces);
                    // The report is keyed by the exit's own timestamp, not the current time.
                    crashReporter2.addReport(info.getTimestamp(), "process_ended", filename, contents);
                }
            }
        }
    }
}

/*
 * Queues an uncaught crash as a report, then hands it on to the handler that was there before.
 */
package unnamed;

public final class ChainedCrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public ChainedCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable thrown) {
        try {
            CrashReporter.INSTANCE.logException("crash", "Thread " + thread.getName(), thrown);
        } catch (Throwable ignored) {
            // The crash itself is handed on below.
        }
        if (previous != null) {
            previous.uncaughtException(thread, thrown);
        }
    }
}

/*
 * Work for the guard's worker thread; kind 3 is a sync with the parents' server, after which
 * another sync may be queued.
 */
package unnamed;

public final class WorkerTask implements Runnable {
    public final int kind;

    public WorkerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ForegroundGuard.syncQueued = false;
        try {
            ForegroundGuard.INSTANCE.syncWithServer();
        } catch (Throwable thrown) {
            CrashReporter.INSTANCE.logException("sync", "The sync failed", thrown);
        }
    }
}

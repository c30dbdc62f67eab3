/*
 * First work of a process on the guard's worker thread: reports the process exits since the last
 * start and, on an active device, starts the lock service and a sync.
 */
package unnamed;

public final class StartupTask implements Runnable {
    public final boolean active;

    public StartupTask(boolean active) {
        this.active = active;
    }

    @Override
    public void run() {
        new ExitInfoLogger(false).run();
        if (active) {
            ServiceController.startIfEnabled(ForegroundGuard.appContext);
            ForegroundGuard.scheduleSync();
        }
    }
}

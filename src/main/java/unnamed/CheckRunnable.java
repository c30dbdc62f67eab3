/*
 * The lock service's repeating check: runs the guard's tick on the service's worker thread, then
 * comes back after half a second. A failing tick is reported and the loop goes on.
 */
package unnamed;

import com.zenrorel.lockengine.LockService;

public final class CheckRunnable implements Runnable {
    public final int kind;
    public final LockService service;

    public CheckRunnable(int kind, LockService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            ForegroundGuard.INSTANCE.tick();
        } catch (Throwable thrown) {
            CrashReporter.INSTANCE.logException("check", "The check failed", thrown);
        }
        service.handler.postDelayed(this, 500L);
    }
}

/*
 * Runs when the cover is tapped: the user is sent to this app's home screen again.
 */
package unnamed;

public final class CoverCallback implements Runnable {
    public final int kind;

    public CoverCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ForegroundGuard.launchHome();
    }
}

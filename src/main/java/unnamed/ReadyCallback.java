/*
 * Opens the pre-draw gate once the window is ready.
 */
package unnamed;

public final class ReadyCallback implements Runnable {
    public final int kind;

    public ReadyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        PreDrawGate.ready = true;
    }
}

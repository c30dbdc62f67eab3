/*
 * A Runnable that calls the static CoverOverlay.refresh on its owner overlay each time it runs.
 */
package unnamed;

public final class OwnerRunnable implements Runnable {
    public final int kind;
    public final CoverOverlay owner;

    public OwnerRunnable(CoverOverlay owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        CoverOverlay.refresh(this.owner);
    }
}

/*
 * Receives what a producer of results sends: new results with their status flags, a failure, a
 * cancellation and progress.
 */
package unnamed;

public abstract class AbstractCallback {
    // Bit 0 of a status marks the last result.
    public static final int IS_LAST = 1;

    public abstract void onNewResult(int status, Object result);

    public abstract void onFailure(Throwable throwable);

    public abstract void onCancellation();

    public abstract void onProgressUpdate(float progress);
}

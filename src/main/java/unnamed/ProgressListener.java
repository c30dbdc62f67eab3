/*
 * Hears of a source's start, pause, resume, finish and cancellation.
 */
package unnamed;

public interface ProgressListener {
    void onFinished(ProgressSource source);

    void onCancelled(ProgressSource source);

    void onStarted(ProgressSource source);

    void onResumed();

    void onPaused();
}

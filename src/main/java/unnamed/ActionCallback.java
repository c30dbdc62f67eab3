/*
 * Progress listener that runs the stored action when a source reports it has finished and ignores
 * start, pause, resume and cancel, so cancelling alone never runs the action.
 */
package unnamed;

public final class ActionCallback implements ProgressListener {
  public final Runnable action;

  public ActionCallback(Runnable action) {
    this.action = action;
  }

  @Override
  public void onFinished(ProgressSource source) {
    // Runs on whichever thread reports the finish.
    this.action.run();
  }

  @Override
  public void onCancelled(ProgressSource source) {
  }

  @Override
  public void onStarted(ProgressSource source) {
  }

  @Override
  public void onResumed() {
  }

  @Override
  public void onPaused() {
  }
}

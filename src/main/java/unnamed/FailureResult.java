/*
 * Holds the throwable of a step that failed, in place of its result.
 */
package unnamed;

public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}

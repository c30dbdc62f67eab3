/*
 * Marks a continuation that has completed; it has no context any more.
 */
package unnamed;

public final class CompletedMarker implements ContinuationHandle {
    public static final CompletedMarker INSTANCE = new CompletedMarker();

    private CompletedMarker() {
    }

    @Override
    public ExecutionContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }
}

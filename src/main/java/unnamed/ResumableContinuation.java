/*
 * Base of continuations that resume their completion when done; releaseIntercepted gives back
 * whatever an interceptor made for it (nothing here).
 */
package unnamed;

public abstract class ResumableContinuation implements ContinuationHandle {
    public final ContinuationHandle completion;

    protected ResumableContinuation(ContinuationHandle completion) {
        this.completion = completion;
    }

    public void releaseIntercepted() {
    }
}

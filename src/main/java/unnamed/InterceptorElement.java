/*
 * The context element that wraps continuations, for example to resume them on another thread, and
 * is given each wrapper back once it is no longer needed.
 */
package unnamed;

public interface InterceptorElement extends ContextElement {
    ContinuationHandle interceptContinuation(ContinuationHandle continuation);

    void releaseInterceptedContinuation(ContinuationHandle continuation);

    @Override
    default Object getKey() {
        return CoroutineKeys.INTERCEPTOR;
    }
}

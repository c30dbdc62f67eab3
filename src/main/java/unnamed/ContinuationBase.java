/*
 * A continuation that takes its context from its completion and lazily caches an
 * interceptor-wrapped version of itself. Once released, the cache holds a completion marker.
 */
package unnamed;

import java.util.Objects;

public abstract class ContinuationBase extends ResumableContinuation {
    private final ExecutionContext _context;
    private transient ContinuationHandle intercepted;

    public ContinuationBase(ContinuationHandle completion) {
        super(completion);
        // A null completion leaves the context null, so getContext then throws.
        this._context = completion != null ? completion.getContext() : null;
    }

    @Override
    public ExecutionContext getContext() {
        ExecutionContext context = this._context;
        Objects.requireNonNull(context);
        return context;
    }

    public final ContinuationHandle intercepted() {
        ContinuationHandle intercepted = this.intercepted;
        // Computed once. It falls back to this object when the context has no interceptor or the
        // interceptor returns null.
        if (intercepted == null) {
            InterceptorElement interceptor = (InterceptorElement) this.getContext().get(CoroutineKeys.INTERCEPTOR);
            if (interceptor == null || (intercepted = interceptor.interceptContinuation(this)) == null) {
                intercepted = this;
            }

            this.intercepted = intercepted;
        }

        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        ContinuationHandle intercepted = this.intercepted;
        // Only a distinct wrapper made by the interceptor is handed back to it for release.
        if (intercepted != null && intercepted != this) {
            ContextElement element = this.getContext().get(CoroutineKeys.INTERCEPTOR);
            Objects.requireNonNull(element);
            ((InterceptorElement) element).releaseInterceptedContinuation(intercepted);
        }

        // After release, the field is non-null, so intercepted() returns the marker instead of
        // intercepting again.
        this.intercepted = CompletedMarker.INSTANCE;
    }
}

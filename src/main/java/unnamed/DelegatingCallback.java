/*
 * One callback class serving two kinds of target. Kind 0 forwards results, failures, cancellation
 * and progress to a DataCollector. Every other kind forwards them to a StreamProcessor, with each
 * call between two TraceUtils.isTracing checks. The finally blocks make the second check run even
 * when the forwarded call throws.
 */
package unnamed;

import java.io.Closeable;

public final class DelegatingCallback extends AbstractCallback {
    public final int kind;
    public final Object target;

    public DelegatingCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNewResult(int status, Object result) {
        switch (this.kind) {
            case 0: {
                DataCollector collector = (DataCollector) this.target;
                RequestContext requestContext = collector.requestContext;
                // For collector variant 0, the result is passed through ClosableHandle.cloneOrNull
                // before dispatch; every other variant passes the result unchanged.
                switch (collector.variant) {
                    case 0:
                        collector.dispatchResult(ClosableHandle.cloneOrNull((ClosableHandle) result), status, requestContext);
                        break;
                    default:
                        collector.dispatchResult(result, status, requestContext);
                        break;
                }
                return;
            }
            default: {
                // In the processor branch, the result must be Closeable, or this cast throws.
                Closeable closeable = (Closeable) result;
                try {
                    TraceUtils.isTracing();
                    ((StreamProcessor) this.target).onResult(this, closeable, status);
                } finally {
                    TraceUtils.isTracing();
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        switch (this.kind) {
            case 0: {
                DataCollector collector = (DataCollector) this.target;
                SettableRequestContext requestContext = collector.requestContext;
                // The request listener hears of the failure only when setFailure returns true.
                if (collector.setFailure(throwable, requestContext.extras)) {
                    collector.requestListener.onRequestFailure(requestContext, throwable);
                }
                return;
            }
            default: {
                try {
                    TraceUtils.isTracing();
                    ((StreamProcessor) this.target).fail(this, throwable);
                } finally {
                    TraceUtils.isTracing();
                }
                return;
            }
        }
    }

    @Override
    public final void onCancellation() {
        switch (this.kind) {
            case 0: {
                DataSourceBase source = (DataCollector) this.target;
                synchronized (source) {
                    // Cancellation for the collector only checks, under the source's lock, that
                    // the source is already closed.
                    StateChecks.checkState(source.isClosed());
                }
                return;
            }
            default: {
                try {
                    TraceUtils.isTracing();
                    StreamProcessor processor = (StreamProcessor) this.target;
                    synchronized (processor) {
                        // Only the current consumer may cancel the shared upstream.
                        if (processor.forwardingConsumer != this) {
                            return;
                        }
                        // Under the lock, the consumer and context are cleared and the last result
                        // is closed and nulled, so a later callback from this consumer returns
                        // early.
                        processor.forwardingConsumer = null;
                        processor.producerContext = null;
                        StreamProcessor.closeSafely(processor.lastResult);
                        processor.lastResult = null;
                    }
                    // resumeProducer is called after the processor's lock is released.
                    processor.resumeProducer(3);
                } finally {
                    TraceUtils.isTracing();
                }
                return;
            }
        }
    }

    @Override
    public final void onProgressUpdate(float progress) {
        switch (this.kind) {
            case 0: {
                ((DataCollector) this.target).reportProgress(progress);
                return;
            }
            default: {
                try {
                    TraceUtils.isTracing();
                    ((StreamProcessor) this.target).onProgress(this, progress);
                } finally {
                    TraceUtils.isTracing();
                }
                return;
            }
        }
    }
}

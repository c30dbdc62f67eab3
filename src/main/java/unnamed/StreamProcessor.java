/*
 * Shares one upstream request among several consumers: the upstream reports to a single
 * forwarding callback, and what reaches the current one is handed to every consumer. The last
 * result that is not final is kept for consumers until the next one replaces it.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class StreamProcessor {
    public final List<AbstractCallback> consumers = new ArrayList<>();
    // Starts the upstream with the forwarding callback and the reason it is (re)started.
    public final BiConsumer<DelegatingCallback, Integer> upstream;
    public Object forwardingConsumer;
    public Object producerContext;
    public Closeable lastResult;

    public StreamProcessor(BiConsumer<DelegatingCallback, Integer> upstream) {
        this.upstream = upstream;
    }

    public static void closeSafely(Closeable closeable) {
        CloseableUtils.closeFinally(closeable, null);
    }

    private synchronized List<AbstractCallback> consumersOf(Object callback) {
        return forwardingConsumer == callback ? new ArrayList<>(consumers) : new ArrayList<>();
    }

    public void onResult(DelegatingCallback callback, Closeable result, int status) {
        List<AbstractCallback> targets;
        synchronized (this) {
            targets = consumersOf(callback);
            if (targets.isEmpty()) {
                return;
            }
            closeSafely(lastResult);
            // The processor keeps its own hold on a shared handle.
            lastResult = (status & AbstractCallback.IS_LAST) != 0 ? null
                    : result instanceof ClosableHandle ? ClosableHandle.cloneOrNull((ClosableHandle) result) : result;
            if (lastResult == null) {
                consumers.clear();
                forwardingConsumer = null;
            }
        }
        for (AbstractCallback consumer : targets) {
            consumer.onNewResult(status, result);
        }
    }

    public void fail(DelegatingCallback callback, Throwable throwable) {
        List<AbstractCallback> targets;
        synchronized (this) {
            targets = consumersOf(callback);
            if (targets.isEmpty()) {
                return;
            }
            consumers.clear();
            forwardingConsumer = null;
            closeSafely(lastResult);
            lastResult = null;
        }
        for (AbstractCallback consumer : targets) {
            consumer.onFailure(throwable);
        }
    }

    public void onProgress(DelegatingCallback callback, float progress) {
        for (AbstractCallback consumer : consumersOf(callback)) {
            consumer.onProgressUpdate(progress);
        }
    }

    // Starts the upstream again when consumers wait and no forwarding callback is running.
    public void resumeProducer(int reason) {
        DelegatingCallback callback;
        synchronized (this) {
            if (forwardingConsumer != null || consumers.isEmpty()) {
                return;
            }
            callback = new DelegatingCallback(1, this);
            forwardingConsumer = callback;
        }
        upstream.accept(callback, reason);
    }
}

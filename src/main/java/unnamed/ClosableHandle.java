/*
 * A shared, counted handle to a closeable value: each clone counts one more holder, and the value
 * is closed when the last holder closes its handle.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClosableHandle implements Closeable {
    public final Closeable value;
    private final AtomicInteger holders;
    private boolean closed;

    public ClosableHandle(Closeable value) {
        this(value, new AtomicInteger(1));
    }

    private ClosableHandle(Closeable value, AtomicInteger holders) {
        this.value = value;
        this.holders = holders;
    }

    public static ClosableHandle cloneOrNull(ClosableHandle handle) {
        if (handle == null) {
            return null;
        }
        synchronized (handle) {
            if (handle.closed) {
                return null;
            }
            handle.holders.incrementAndGet();
            return new ClosableHandle(handle.value, handle.holders);
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        if (holders.decrementAndGet() == 0) {
            CloseableUtils.closeFinally(value, null);
        }
    }
}

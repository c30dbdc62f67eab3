/*
 * A source of one result: it takes results, a failure and progress until it finishes or is
 * closed, and closes its result when it is closed.
 */
package unnamed;

import java.io.Closeable;
import java.util.Map;

public class DataSourceBase {
    private boolean closed;
    private boolean finished;
    public Object result;
    public Throwable failure;
    public Map<String, Object> extras;
    public float progress;

    public synchronized boolean isClosed() {
        return closed;
    }

    public boolean close() {
        Object closedResult;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            closedResult = result;
            result = null;
        }
        if (closedResult instanceof Closeable) {
            CloseableUtils.closeFinally((Closeable) closedResult, null);
        }
        return true;
    }

    // A result is taken while the source is open and unfinished, and the one it replaces is
    // closed; a result that is not taken is closed instead.
    public boolean setResult(Object value, boolean isLast) {
        Object unused;
        boolean taken;
        synchronized (this) {
            taken = !closed && !finished;
            unused = taken ? result : value;
            if (taken) {
                result = value;
                finished = isLast;
            }
        }
        if (unused instanceof Closeable && (!taken || unused != value)) {
            CloseableUtils.closeFinally((Closeable) unused, null);
        }
        return taken;
    }

    public synchronized boolean setFailure(Throwable throwable, Map<String, Object> extras) {
        if (closed || finished) {
            return false;
        }
        finished = true;
        failure = throwable;
        this.extras = extras;
        return true;
    }

    public synchronized boolean setProgress(float value) {
        if (closed || finished || value < progress) {
            return false;
        }
        progress = value;
        return true;
    }
}

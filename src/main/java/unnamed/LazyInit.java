/*
 * A lazy value that runs its initializer once, on the first read, under its own lock.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyInit implements Lazy {
    private Function0 initializer;
    private Object value;

    public LazyInit(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public final synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public final synchronized boolean isInitialized() {
        return initializer == null;
    }
}

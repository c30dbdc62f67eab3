/*
 * Holds a two-argument action and, made on first use, the adapter that runs it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function2;

public final class LazyHolder implements Owner, Holder {
    public final Function2 action;
    public final Lazy lazyAdapter = new LazyInit(() -> new LazyInvokeAdapter(this));

    public LazyHolder(Function2 action) {
        this.action = action;
    }

    @Override
    public Object call(Object[] args) {
        return action.invoke(args[0], args[1]);
    }
}

/*
 * A two-argument Kotlin function that forwards each call to the adapter held by its LazyHolder and
 * always returns Unit. The same holder is returned as both the owner and the holder reference.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyInvokeAdapter extends BaseLambda implements Function2 {
    public final LazyHolder owner;

    public LazyInvokeAdapter(LazyHolder lazyHolder) {
        this.owner = lazyHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((LazyInvokeAdapter) this.owner.lazyAdapter.getValue()).call(obj, obj2);
        return Unit.INSTANCE;
    }

    @Override // unnamed.BaseLambda
    public final Owner getOwnerRef() {
        return this.owner;
    }

    @Override // unnamed.BaseLambda
    public final Holder getHolder() {
        return this.owner;
    }
}

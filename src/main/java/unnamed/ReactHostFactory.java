/*
 * Builds the application's React host on first use.
 */
package unnamed;

import android.app.Application;

import kotlin.jvm.functions.Function0;

public final class ReactHostFactory implements Function0 {
    public final int kind;
    public final Application owner;

    public ReactHostFactory(int kind, Application owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return owner;
    }
}

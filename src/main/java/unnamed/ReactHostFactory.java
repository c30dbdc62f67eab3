/*
 * The initializer of the application's lazy React host; it hands back the application.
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

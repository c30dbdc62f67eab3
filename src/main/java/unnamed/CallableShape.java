/*
 * A function descriptor, known by its value parameters. (Plain stand-in for the descriptor model.)
 */
package unnamed;

import java.util.Collection;

public final class CallableShape {
    private final Collection parameters;

    public CallableShape(Collection parameters) {
        this.parameters = parameters;
    }

    public Collection getParameters() {
        return parameters;
    }
}

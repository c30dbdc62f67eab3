/*
 * A reflected Java type, shown by its type name.
 */
package unnamed;

import java.lang.reflect.Type;

public final class ReflectTypeRef {
    public final Type type;

    public ReflectTypeRef(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.getTypeName();
    }
}

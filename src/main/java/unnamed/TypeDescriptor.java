/*
 * A function type: its attributes, its function descriptor and whether it is an error type.
 * (Plain stand-in for the descriptor model: the parts are given when it is made.)
 */
package unnamed;

public final class TypeDescriptor {
    public final String name;
    public final boolean error;
    private final CallableShape functionDescriptor;
    private final TypeAttributeSet typeAttributes;

    public TypeDescriptor(String name, boolean error, CallableShape functionDescriptor, TypeAttributeSet typeAttributes) {
        this.name = name;
        this.error = error;
        this.functionDescriptor = functionDescriptor;
        this.typeAttributes = typeAttributes;
    }

    public TypeAttributeSet getTypeAttributes() {
        return typeAttributes;
    }

    public CallableShape getFunctionDescriptor() {
        return functionDescriptor;
    }

    @Override
    public String toString() {
        return name;
    }
}

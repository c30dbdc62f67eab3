/*
 * Wraps a type that is to be shown as an error type.
 */
package unnamed;

public final class ErrorTypeWrapper {
    public final TypeDescriptor type;

    public ErrorTypeWrapper(TypeDescriptor type) {
        this.type = type;
    }
}

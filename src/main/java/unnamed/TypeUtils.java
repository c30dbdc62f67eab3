/*
 * Type checks and error results of the type model.
 */
package unnamed;

public final class TypeUtils {
    public static boolean isError(TypeDescriptor type) {
        return type.error;
    }

    public static SubstitutedType errorResult(ErrorMessages message, String[] args) {
        return new SubstitutedType(null, null, null, null, String.format(message.format, (Object[]) args));
    }
}

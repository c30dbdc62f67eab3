/*
 * Wraps a runtime annotation instance and exposes its elements as named argument objects by
 * calling each declared method of the annotation type reflectively. Equality and hashing use the
 * identity of the wrapped annotation, not its contents, so two wrappers match only when they hold
 * the very same instance.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AnnotationWrapper extends ReflectElement {
    public final Annotation annotation;

    public AnnotationWrapper(Annotation annotation) {
        super();
        this.annotation = annotation;
    }

    public final ArrayList getArguments() {
        try {
            Annotation annotation = this.annotation;
            // An annotation type's declared methods are its elements; reflection gives them in no
            // set order, so argument order is not fixed.
            Method[] methods = CoreUtils.javaClass(CoreUtils.annotationClass(annotation)).getDeclaredMethods();
            ArrayList result = new ArrayList(methods.length);

            for (Method method : methods) {
                Object value = method.invoke(annotation);
                NameId name = NameId.identifier(method.getName());
                // Safe to dereference because an annotation element can never hold null.
                Class valueClass = value.getClass();
                // Tests run in order: enum, nested annotation, array, class, and anything else,
                // such as a String or an int, becomes a literal. The enum test uses the value's
                // class, so enum constants with their own bodies also match.
                result.add(Enum.class.isAssignableFrom(valueClass) ? new EnumArgument(name, (Enum) value)
                        : value instanceof Annotation ? new AnnotationArgument(name, (Annotation) value)
                        : value instanceof Object[] ? new ArrayArgument(name, (Object[]) value)
                        : value instanceof Class ? new ClassArgument(name, (Class) value) : new LiteralArgument(name, value));
            }

            return result;
        } catch (Throwable th) {
            // Checked reflection exceptions from invoke escape without being wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AnnotationWrapper) {
            Annotation otherAnnotation = ((AnnotationWrapper) other).annotation;
            // Uses reference equality to match the identity hash below, which keeps equals and
            // hashCode consistent.
            if (this.annotation == otherAnnotation) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.annotation);
    }

    @Override
    public final String toString() {
        return AnnotationWrapper.class.getName() + ": " + this.annotation;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}

/*
 * Reflection-based description of one method parameter: its type, optional name, vararg flag and
 * runtime annotations. Annotation lookup and wrapping are done by shared helpers over the stored
 * array.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collection;

public final class ValueParameter extends ReflectElement implements AnnotationOwner {
    public final Annotation[] annotations;
    public final ReflectTypeRef type;
    public final String name;
    public final boolean vararg;

    public ValueParameter(ReflectTypeRef type, Annotation[] annotations, String name, boolean vararg) {
        super();
        this.type = type;
        this.annotations = annotations;
        this.name = name;
        this.vararg = vararg;
    }

    @Override
    public final AnnotationWrapper findAnnotation(QualifiedName fqName) {
        return AnnotationLookup.find(this.annotations, fqName);
    }

    @Override
    public final Collection getAnnotations() {
        return AnnotationLookup.wrapAll(this.annotations);
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append(ValueParameter.class.getName()).append(": ");
        String prefix = this.vararg ? "vararg " : "";
        // A vararg parameter named items of type T prints as the class name, then ": vararg items:
        // T"; a null name prints "null".
        return builder.append(prefix).append(this.name == null ? null : NameId.parse(this.name)).append(": ").append(this.type).toString();
    }
}

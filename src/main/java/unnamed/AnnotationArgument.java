/*
 * A named annotation argument whose value is a nested annotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationArgument {
    public final NameId name;
    public final AnnotationWrapper value;

    public AnnotationArgument(NameId name, Annotation value) {
        this.name = name;
        this.value = new AnnotationWrapper(value);
    }
}

/*
 * Finds and wraps the runtime annotations of a reflected element.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationLookup {
    // The first annotation whose type has the given qualified name, or null.
    public static AnnotationWrapper find(Annotation[] annotations, QualifiedName fqName) {
        for (Annotation annotation : annotations) {
            if (new QualifiedName(annotation.annotationType().getCanonicalName()).equals(fqName)) {
                return new AnnotationWrapper(annotation);
            }
        }
        return null;
    }

    public static List wrapAll(Annotation[] annotations) {
        ArrayList result = new ArrayList(annotations.length);
        for (Annotation annotation : annotations) {
            result.add(new AnnotationWrapper(annotation));
        }
        return result;
    }
}

/*
 * An element that carries runtime annotations, found by qualified name or listed all together.
 */
package unnamed;

import java.util.Collection;

public interface AnnotationOwner {
    AnnotationWrapper findAnnotation(QualifiedName fqName);

    Collection getAnnotations();
}

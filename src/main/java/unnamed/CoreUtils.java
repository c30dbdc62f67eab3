/*
 * Small helpers over Kotlin classes and lists.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class CoreUtils {
    public static KClass annotationClass(Annotation annotation) {
        // Gives the Kotlin class of the annotation's declared type, not of its runtime proxy
        // class.
        return JvmClassMappingKt.getAnnotationClass(annotation);
    }

    public static Class javaClass(KClass type) {
        return JvmClassMappingKt.getJavaClass(type);
    }

    public static List listOf(Object element) {
        // The list is immutable and holds exactly one element, which may be null.
        return Collections.singletonList(element);
    }
}

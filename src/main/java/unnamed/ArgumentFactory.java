/*
 * The kinds of annotation argument that AnnotationWrapper makes, in the order it tests for them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ArgumentFactory {
    public static final List TYPES = Collections.unmodifiableList(Arrays.asList(EnumArgument.class,
            AnnotationArgument.class, ArrayArgument.class, ClassArgument.class, LiteralArgument.class));
}

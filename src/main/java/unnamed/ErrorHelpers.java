/*
 * Helpers of the type model: the empty annotation set, a failure for a missing required value
 * (numbered by where it is missing) and a list copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ErrorHelpers {
    public static final AnnotationSet EMPTY_ANNOTATIONS = new AnnotationSet();

    public static void fail(int index) {
        throw new IllegalStateException("Required value " + index + " is null");
    }

    public static List toList(Collection items) {
        return new ArrayList(items);
    }
}

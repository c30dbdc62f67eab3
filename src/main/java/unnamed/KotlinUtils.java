/*
 * Range helpers, and the substitution of function types.
 */
package unnamed;

import java.util.List;

public final class KotlinUtils {
    /** The indices from start up to, not including, end; empty when end <= start. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end);
    }

    // Substitutes a function type (plain stand-in for the descriptor model: the result records the
    // descriptor, its parameters, the attributes and the substitutor).
    public static SubstitutedType substitute(SubstitutionDefaults settings, CallableShape function, List parameters,
            boolean flag, TypeAttributeSet attributes, SubstitutionLambda substitutor) {
        return new SubstitutedType(function, parameters, attributes, substitutor, null);
    }
}

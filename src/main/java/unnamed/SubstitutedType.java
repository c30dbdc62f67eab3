/*
 * The result of substituting a function type: the descriptor, its parameters, the attributes and
 * the substitutor used, or an error message. (Plain stand-in for the descriptor model.)
 */
package unnamed;

import java.util.List;

public final class SubstitutedType {
    public final CallableShape function;
    public final List parameters;
    public final TypeAttributeSet attributes;
    public final SubstitutionLambda substitutor;
    public final String error;

    public SubstitutedType(CallableShape function, List parameters, TypeAttributeSet attributes,
            SubstitutionLambda substitutor, String error) {
        this.function = function;
        this.parameters = parameters;
        this.attributes = attributes;
        this.substitutor = substitutor;
        this.error = error;
    }
}

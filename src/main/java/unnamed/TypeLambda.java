/*
 * Computes one value from a TypeDescriptor, chosen by kind. Kind 0 substitutes the type's function
 * descriptor with its attributes, giving an error result when the type is already an error. Kind 1
 * wraps the type's attributes in an AttributeHolder, and every other kind wraps the type in an
 * ErrorTypeWrapper.
 */
package unnamed;

import java.util.List;

public final class TypeLambda implements NoArgFunction {
    public final int kind;
    public final TypeDescriptor target;

    public TypeLambda(TypeDescriptor target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The attributes are read before the error check, so getTypeAttributes runs even
                // for error types.
                TypeAttributeSet newTypeAttributes = this.target.getTypeAttributes();
                // The substitutor is a SubstitutionLambda built with this lambda itself, using
                // case value 1.
                SubstitutionLambda argumentSubstitutor = new SubstitutionLambda(1, this);
                AnnotationSet annotations = ErrorHelpers.EMPTY_ANNOTATIONS;
                SubstitutedType result;
                if (TypeUtils.isError(this.target)) {
                    // The error result carries the target's toString as its only argument.
                    String[] args = new String[]{this.target.toString()};
                    result = TypeUtils.errorResult(ErrorMessages.UNABLE_TO_SUBSTITUTE_TYPE, args);
                } else {
                    CallableShape functionDescriptor = this.target.getFunctionDescriptor();
                    // A missing function descriptor or missing attributes goes to
                    // ErrorHelpers.fail instead of substituting.
                    if (functionDescriptor == null) {
                        ErrorHelpers.fail(12);
                    }
                    if (newTypeAttributes == null) {
                        ErrorHelpers.fail(13);
                    }

                    // The descriptor's parameters are copied to a list and passed to substitute
                    // with the default settings and a false flag.
                    List parameters = ErrorHelpers.toList(functionDescriptor.getParameters());
                    result = KotlinUtils.substitute(SubstitutionDefaults.DEFAULT, functionDescriptor, parameters, false, newTypeAttributes, argumentSubstitutor);
                }
                return result;
            }
            case 1: {
                return new AttributeHolder(this.target.getTypeAttributes());
            }
            default: {
                return new ErrorTypeWrapper(this.target);
            }
        }
    }
}

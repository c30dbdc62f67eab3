/*
 * Supplies the single member of this class-function scope, a synthetic clone function that is open
 * and protected, takes the containing class as its receiver, has no source element and returns the
 * class's built-in Any type. The list is built on demand through computeFunctions, and the
 * function is initialized with empty item lists.
 */
package unnamed;

import java.util.List;

public final class CloneFunction extends DeclaredFunctionsScope {
    public static final NameId NAME = NameId.identifier("clone");

    @Override
    public final List computeFunctions() {
        ClassDecl containingClass = this.containingClass;
        SimpleFunction function = SimpleFunction.create(containingClass, NAME, 1, Sources.NONE);
        ReceiverParam receiver = containingClass.thisReceiver();
        TypeRef returnType = ClassBuiltIns.of(containingClass).getAnyType();
        EmptyItems empty = EmptyItems.INSTANCE;
        function.initialize(null, receiver, empty, empty, empty, returnType, InheritanceMode.OPEN, AccessLevels.PROTECTED);
        return CoreUtils.listOf(function);
    }

    public CloneFunction(ScopeStorage storage, ClassDecl containingClass) {
        super(storage, containingClass);
    }
}

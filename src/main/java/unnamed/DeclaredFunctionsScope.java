/*
 * A member scope of one class whose functions are given by computeFunctions. (Plain stand-in for
 * the descriptor model: only what CloneFunction needs.)
 */
package unnamed;

import java.util.List;

public abstract class DeclaredFunctionsScope {
    public final ScopeStorage storage;
    public final ClassDecl containingClass;

    protected DeclaredFunctionsScope(ScopeStorage storage, ClassDecl containingClass) {
        this.storage = storage;
        this.containingClass = containingClass;
    }

    public abstract List computeFunctions();
}

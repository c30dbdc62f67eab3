/*
 * The built-in types a class sees, such as Any. (Plain stand-in for the descriptor model: one set
 * of built-ins is shared by all classes.)
 */
package unnamed;

public final class ClassBuiltIns {
    private static final ClassBuiltIns SHARED = new ClassBuiltIns();
    private final TypeRef anyType = new TypeRef("Any");

    public static ClassBuiltIns of(ClassDecl declaration) {
        return SHARED;
    }

    public TypeRef getAnyType() {
        return anyType;
    }
}

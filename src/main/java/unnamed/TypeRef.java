/*
 * A type, known by its name. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class TypeRef {
    public final String name;

    public TypeRef(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * A dotted qualified class name, such as java.lang.Deprecated; nested classes are joined by dots.
 */
package unnamed;

public final class QualifiedName {
    public final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedName && ((QualifiedName) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * A named annotation argument whose value is a class.
 */
package unnamed;

public final class ClassArgument {
    public final NameId name;
    public final Class value;

    public ClassArgument(NameId name, Class value) {
        this.name = name;
        this.value = value;
    }
}

/*
 * A named annotation argument whose value is an array.
 */
package unnamed;

public final class ArrayArgument {
    public final NameId name;
    public final Object[] value;

    public ArrayArgument(NameId name, Object[] value) {
        this.name = name;
        this.value = value;
    }
}

/*
 * A named annotation argument whose value is any other value, such as a String or a number.
 */
package unnamed;

public final class LiteralArgument {
    public final NameId name;
    public final Object value;

    public LiteralArgument(NameId name, Object value) {
        this.name = name;
        this.value = value;
    }
}

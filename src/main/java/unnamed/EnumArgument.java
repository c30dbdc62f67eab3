/*
 * A named annotation argument whose value is an enum constant.
 */
package unnamed;

public final class EnumArgument {
    public final NameId name;
    public final Enum value;

    public EnumArgument(NameId name, Enum value) {
        this.name = name;
        this.value = value;
    }
}

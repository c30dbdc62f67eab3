/*
 * A simple name, such as a method, parameter or function name.
 */
package unnamed;

public final class NameId {
    public final String name;

    private NameId(String name) {
        this.name = name;
    }

    public static NameId identifier(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("A name must not be empty");
        }
        return new NameId(name);
    }

    public static NameId parse(String name) {
        return identifier(name);
    }

    @Override
    public String toString() {
        return name;
    }
}

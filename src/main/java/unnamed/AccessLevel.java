/*
 * A visibility, known by its name.
 */
package unnamed;

public final class AccessLevel {
    public final String name;

    public AccessLevel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * One value of PrefStore's JSON, by the key it is stored under.
 */
package unnamed;

public final class StoredProperty implements NamedMember {
    private final String name;

    public StoredProperty(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}

/*
 * A database with the key (the SQL text) of the statement to compile on it.
 */
package unnamed;

public final class DatabaseHolder {
    public final Object database;
    private final String key;

    public DatabaseHolder(Object database, String key) {
        this.database = database;
        this.key = key;
    }

    public String key() {
        return key;
    }
}

/*
 * A database with the query (the SQL text) of the statement to compile on it.
 */
package unnamed;

public final class DatabaseHolder {
    public final Object database;
    private final String query;

    public DatabaseHolder(Object database, String query) {
        this.database = database;
        this.query = query;
    }

    public String query() {
        return query;
    }
}

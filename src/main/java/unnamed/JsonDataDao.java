/*
 * Data-access object for the JSON data table of the updates database.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase_Impl;

public final class JsonDataDao {
    public final UpdatesDatabase_Impl database;

    public JsonDataDao(UpdatesDatabase_Impl database) {
        this.database = database;
    }
}

/*
 * Data-access object for the assets table of the updates database.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase_Impl;

public final class AssetsDao {
    public final UpdatesDatabase_Impl database;

    public AssetsDao(UpdatesDatabase_Impl database) {
        this.database = database;
    }
}

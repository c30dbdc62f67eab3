/*
 * Data-access object for the updates table of the updates database.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase_Impl;

public final class UpdatesDao {
    public final UpdatesDatabase_Impl database;

    public UpdatesDao(UpdatesDatabase_Impl database) {
        this.database = database;
    }
}

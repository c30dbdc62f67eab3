/*
 * Plain stand-in for expo-updates' generated UpdatesDatabase_Impl (not served by any registry):
 * the updates database over the given SQLite helper.
 */
package expo.modules.updates.db;

import android.database.sqlite.SQLiteOpenHelper;

public class UpdatesDatabase_Impl extends UpdatesDatabase {
    public UpdatesDatabase_Impl(SQLiteOpenHelper helper) {
        super(helper);
    }
}

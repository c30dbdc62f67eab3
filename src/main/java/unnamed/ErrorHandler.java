/*
 * Corruption handler of a SqliteHelper: openDatabase is the database that the helper has open; on
 * corruption it is dropped and the default handler deletes the files.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public final class ErrorHandler implements DatabaseErrorHandler {
    public SQLiteDatabase openDatabase;

    @Override
    public void onCorruption(SQLiteDatabase database) {
        openDatabase = null;
        new DefaultDatabaseErrorHandler().onCorruption(database);
    }
}

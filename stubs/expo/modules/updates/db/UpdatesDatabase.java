/*
 * Plain stand-in for expo-updates' UpdatesDatabase (not served by any registry), over the real
 * SQLite: assertNotMainThread refuses the main thread, assertNotSuspendingTransaction has no
 * suspending transactions to check, getOpenHelper gives the open helper, whose getWritableDatabase
 * gives the writable database, whose compileStatement(sql) compiles a statement.
 */
package expo.modules.updates.db;

import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;

public abstract class UpdatesDatabase {
    private final OpenHelper openHelper;

    protected UpdatesDatabase(SQLiteOpenHelper helper) {
        this.openHelper = new OpenHelper(helper);
    }

    public void assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread.");
        }
    }

    public void assertNotSuspendingTransaction() {
    }

    public OpenHelper getOpenHelper() {
        return openHelper;
    }

    public static final class OpenHelper {
        final SQLiteOpenHelper helper;

        OpenHelper(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public Database getWritableDatabase() {
            return new Database(helper);
        }
    }

    public static final class Database {
        private final SQLiteOpenHelper helper;

        Database(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public SQLiteStatement compileStatement(String sql) {
            return helper.getWritableDatabase().compileStatement(sql);
        }
    }
}

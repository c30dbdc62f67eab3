/*
 * Plain stand-in for expo-updates' UpdatesDatabase (not served by any registry), over the real
 * SQLite: a() refuses the main thread, b() has no suspending transactions to check, h() gives the
 * open helper, whose K() gives the writable database, whose n(sql) compiles a statement.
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

    public void a() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread.");
        }
    }

    public void b() {
    }

    public OpenHelper h() {
        return openHelper;
    }

    public static final class OpenHelper {
        final SQLiteOpenHelper helper;

        OpenHelper(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public Database K() {
            return new Database(helper);
        }
    }

    public static final class Database {
        private final SQLiteOpenHelper helper;

        Database(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public SQLiteStatement n(String sql) {
            return helper.getWritableDatabase().compileStatement(sql);
        }
    }
}

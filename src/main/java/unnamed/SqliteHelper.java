/*
 * A SQLite open helper whose schema comes from its callback; the error handler holds the open
 * database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands table creation and upgrades to the callback, whose version becomes the schema version
 * SQLiteOpenHelper compares against the stored one. On every open it stores the database in the
 * error handler, so the handler can reach the database it is reporting on.
 */
public final class SqliteHelper extends SQLiteOpenHelper {
    public abstract static class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase database);

        public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    private final ErrorHandler errorHandler;
    private final Callback callback;

    public SqliteHelper(Context context, String name, ErrorHandler errorHandler, Callback callback) {
        // A null cursor factory makes queries use the default cursors.
        super(context, name, null, callback.version, errorHandler);
        this.errorHandler = errorHandler;
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        callback.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        callback.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        // onOpen runs after any onCreate or onUpgrade on each open, so the handler sees a ready
        // schema.
        errorHandler.openDatabase = database;
    }
}

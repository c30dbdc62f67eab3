/*
 * What a SQLite helper is built from: context, file name, schema callback and whether
 * write-ahead logging is on.
 */
package unnamed;

import android.content.Context;

public final class DatabaseParams {
    public final Context context;
    public final String name;
    public final SqliteHelper.Callback callback;
    public final boolean walEnabled;

    public DatabaseParams(Context context, String name, SqliteHelper.Callback callback, boolean walEnabled) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.walEnabled = walEnabled;
    }
}

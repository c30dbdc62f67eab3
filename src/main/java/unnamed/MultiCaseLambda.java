/*
 * A no-argument function whose caseId picks one job on the captured object. The jobs are: build a
 * SQLite helper from database params, call a captured list function with a fallback for an
 * unverified SSL peer, ensure a module set is loaded, or compile a query on the updates database.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

import expo.modules.updates.db.UpdatesDatabase;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class MultiCaseLambda extends BaseLambda implements NoArgFunction {
    public final int caseId;
    public final Object captured;

    public MultiCaseLambda(int caseId, Object captured) {
        super(0);
        this.caseId = caseId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                DatabaseParams params = (DatabaseParams) captured;
                ErrorHandler errorHandler = new ErrorHandler();
                errorHandler.openDatabase = null;
                // The error handler starts with a null value and is handed to the helper together
                // with the params' context, name and callback.
                SQLiteOpenHelper helper = new SqliteHelper(params.context, params.name, errorHandler, params.callback);
                // Write-ahead logging follows params.walEnabled.
                helper.setWriteAheadLoggingEnabled(params.walEnabled);
                return helper;
            }
            case 1: {
                List result;
                try {
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Only SSLPeerUnverifiedException is replaced by the empty list; other
                    // exceptions from the captured function propagate.
                    result = (List) ((NoArgFunction) captured).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // An unverified peer yields an empty list.
                    result = EmptyItems.INSTANCE;
                }
                return result;
            }
            case 2:
                return ModuleUtils.ensureLoaded((ModuleSet) captured);
            // Any caseId other than 0, 1 or 2 lands here, so captured must then be a
            // DatabaseHolder whose database is an UpdatesDatabase.
            default: {
                DatabaseHolder holder = (DatabaseHolder) captured;
                // The query is read from the holder before the database's thread and transaction
                // checks run, and the statement is then compiled from it.
                String query = holder.query();
                UpdatesDatabase database = (UpdatesDatabase) holder.database;
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                return database.getOpenHelper().getWritableDatabase().compileStatement(query);
            }
        }
    }
}

package unnamed;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import expo.modules.updates.db.UpdatesDatabase_Impl;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryDataTest {
    @SuppressWarnings("unchecked")
    static <T extends Throwable> Object sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Test
    public void actionRunsOnFinishOnlyNotOnCancel() {
        AtomicInteger runs = new AtomicInteger();
        ActionCallback callback = new ActionCallback(runs::incrementAndGet);
        callback.onStarted(null);
        callback.onCancelled(null);
        assertEquals(0, runs.get());
        callback.onFinished(null);
        assertEquals(1, runs.get());
    }

    @Test
    public void exceptionsCarryTheirCauseAndText() {
        IOException io = new IOException("disk");
        WrappedIOException wrapped = new WrappedIOException(io);
        assertSame(io, wrapped.getCause());
        assertSame(io, wrapped.ioCause);
        assertEquals("abc", new BaseAppException(new StringBuilder("abc"), null) {
        }.getMessage());
        assertNull(new BaseAppException(null, null) {
        }.getMessage());
    }

    @Test
    public void daoFactoryBuildsANewDaoOfItsKind() {
        UpdatesDatabase_Impl database = new UpdatesDatabase_Impl(null);
        DaoFactory updates = new DaoFactory(database, 0);
        assertTrue(updates.invoke() instanceof UpdatesDao);
        assertNotSame(updates.invoke(), updates.invoke());
        assertTrue(new DaoFactory(database, 1).invoke() instanceof AssetsDao);
        assertSame(database, ((JsonDataDao) new DaoFactory(database, 5).invoke()).database);
    }

    @Test
    public void lambdaBuildsTheHelperAndCompilesStatementsOffTheMainThread() throws Exception {
        SqliteHelper.Callback schema = new SqliteHelper.Callback(1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE updates (id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        DatabaseParams params = new DatabaseParams(RuntimeEnvironment.getApplication(), "updates.db", schema, true);
        SQLiteOpenHelper helper = (SQLiteOpenHelper) new MultiCaseLambda(0, params).invoke();
        assertTrue(helper.getWritableDatabase().isWriteAheadLoggingEnabled());

        DatabaseHolder holder = new DatabaseHolder(new UpdatesDatabase_Impl(helper), "INSERT INTO updates VALUES ('a')");
        MultiCaseLambda compile = new MultiCaseLambda(3, holder);
        assertThrows(IllegalStateException.class, compile::invoke);
        SQLiteStatement statement = CompletableFuture.supplyAsync(() -> (SQLiteStatement) compile.invoke()).get();
        assertEquals(1, statement.executeInsert());
    }

    @Test
    public void lambdaFallsBackOnlyForAnUnverifiedPeerAndLoadsModulesOnce() {
        NoArgFunction unverified = () -> sneakyThrow(new SSLPeerUnverifiedException("peer"));
        assertTrue(((java.util.List) new MultiCaseLambda(1, unverified).invoke()).isEmpty());
        NoArgFunction failing = () -> sneakyThrow(new IOException("reset"));
        assertThrows(IOException.class, new MultiCaseLambda(1, failing)::invoke);

        AtomicInteger loads = new AtomicInteger();
        ModuleSet set = new ModuleSet(loads::incrementAndGet);
        assertEquals(1, new MultiCaseLambda(2, set).invoke());
        assertEquals(1, new MultiCaseLambda(2, set).invoke());
        assertEquals(1, loads.get());
    }
}

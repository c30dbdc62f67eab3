/*
 * Tests a group of callback, exception, DAO-factory and lambda classes under Robolectric by
 * calling their methods directly and asserting what they record or return. Several constructors
 * take an integer case (DaoFactory, MultiCaseLambda, DelegatingCallback) that picks the behaviour,
 * so each case is driven with its own inputs. The last two tests send results, progress, failures
 * and cancellations in a fixed order. They check that a result stays open until its owner closes
 * it, and that only the first failure, or only the current callback, reaches the listeners.
 */
package unnamed;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import expo.modules.updates.db.UpdatesDatabase_Impl;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryDataTest {
    /**
     * The cast to T is erased, so no cast happens at run time. Callers let T be inferred as an
     * unchecked type, which lets a checked exception leave a lambda that declares none. The Object
     * return type lets a call be a value-returning lambda body.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> Object sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Test
    public void actionRunsOnFinishOnlyNotOnCancel() {
        AtomicInteger runs = new AtomicInteger();
        ActionCallback callback = new ActionCallback(runs::incrementAndGet);
        // Start and then cancel must not run the action. Only a finish runs it, once.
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
        // The message is the text of the CharSequence passed in. A null one gives a null message,
        // not the string "null".
        assertEquals("abc", new BaseAppException(new StringBuilder("abc"), null) {
        }.getMessage());
        assertNull(new BaseAppException(null, null) {
        }.getMessage());
    }

    @Test
    public void daoFactoryBuildsANewDaoOfItsKind() {
        // Building DAOs does not touch the open helper, so a null helper is enough here.
        UpdatesDatabase_Impl database = new UpdatesDatabase_Impl(null);
        DaoFactory updates = new DaoFactory(database, 0);
        assertTrue(updates.invoke() instanceof UpdatesDao);
        // Each invoke builds a fresh DAO instead of returning a cached one.
        assertNotSame(updates.invoke(), updates.invoke());
        assertTrue(new DaoFactory(database, 1).invoke() instanceof AssetsDao);
        assertSame(database, ((JsonDataDao) new DaoFactory(database, 5).invoke()).database);
    }

    @Test
    public void lambdaBuildsTheHelperAndCompilesStatementsOffTheMainThread() throws Exception {
        // Schema version 1. onCreate makes the updates table that the insert below writes to.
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
        // Case 0 builds an SQLite open helper from the params. The test expects the helper it
        // returns to have write-ahead logging on.
        SQLiteOpenHelper helper = (SQLiteOpenHelper) new MultiCaseLambda(0, params).invoke();
        assertTrue(helper.getWritableDatabase().isWriteAheadLoggingEnabled());

        DatabaseHolder holder = new DatabaseHolder(new UpdatesDatabase_Impl(helper), "INSERT INTO updates VALUES ('a')");
        // Case 3 compiles the holder's SQL against the writable database. The database refuses the
        // main thread, so the direct call throws IllegalStateException and the same call on a
        // common-pool thread succeeds.
        MultiCaseLambda compile = new MultiCaseLambda(3, holder);
        assertThrows(IllegalStateException.class, compile::invoke);
        SQLiteStatement statement = CompletableFuture.supplyAsync(() -> (SQLiteStatement) compile.invoke()).get();
        // The table starts empty, so the first inserted row gets rowid 1.
        assertEquals(1, statement.executeInsert());
    }

    @Test
    public void lambdaFallsBackOnlyForAnUnverifiedPeerAndLoadsModulesOnce() {
        NoArgFunction unverified = () -> sneakyThrow(new SSLPeerUnverifiedException("peer"));
        // Case 1 turns an SSLPeerUnverifiedException from the function into an empty list.
        assertTrue(((java.util.List) new MultiCaseLambda(1, unverified).invoke()).isEmpty());
        NoArgFunction failing = () -> sneakyThrow(new IOException("reset"));
        // Any other IOException from the function is rethrown unchanged.
        assertThrows(IOException.class, new MultiCaseLambda(1, failing)::invoke);

        AtomicInteger loads = new AtomicInteger();
        ModuleSet set = new ModuleSet(loads::incrementAndGet);
        // Case 2 loads the module set and returns the loader's result, which is 1 after the first
        // increment.
        assertEquals(1, new MultiCaseLambda(2, set).invoke());
        // The second run, on another lambda over the same set, gets the same 1 without loading
        // again, so loads stays at 1.
        assertEquals(1, new MultiCaseLambda(2, set).invoke());
        assertEquals(1, loads.get());
    }

    @Test
    public void callbackFeedsTheCollectorAndItsListener() {
        List<Throwable> heard = new ArrayList<>();
        SettableRequestContext context = new SettableRequestContext();
        // The listener is given each failure the collector hears, together with the context.
        DataCollector collector = new DataCollector(context, (ctx, t) -> heard.add(t), 0);
        DelegatingCallback callback = new DelegatingCallback(0, collector);
        AtomicInteger closes = new AtomicInteger();
        ClosableHandle handle = new ClosableHandle(closes::incrementAndGet);

        callback.onNewResult(0, handle);
        // The collector keeps its own clone of the handle, not the handle itself.
        assertNotSame(handle, collector.result);
        handle.close();
        // Closing the caller's handle leaves the clone open, so the underlying close has not run.
        assertEquals(0, closes.get());
        callback.onProgressUpdate(0.5f);
        assertEquals(0.5f, collector.progress, 0f);
        IOException failure = new IOException("gone");
        callback.onFailure(failure);
        // Only the first failure is passed on. The second one is dropped.
        callback.onFailure(new IOException("again"));
        assertEquals(List.of(failure), heard);

        // Cancelling before the collector is closed is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, callback::onCancellation);
        collector.close();
        // Closing the collector releases its clone, and that runs the underlying close once.
        assertEquals(1, closes.get());
        callback.onCancellation();
    }

    @Test
    public void processorHearsOnlyItsCurrentCallbackAndRestartsOnCancel() {
        List<Object> upstream = new ArrayList<>();
        // The upstream function records the reason code of each request the processor sends it.
        StreamProcessor processor = new StreamProcessor((callback, reason) -> upstream.add(reason));
        List<Object> heard = new ArrayList<>();
        processor.consumers.add(new AbstractCallback() {
            public void onNewResult(int status, Object result) { heard.add(result); }
            public void onFailure(Throwable throwable) { heard.add(throwable); }
            public void onCancellation() { }
            public void onProgressUpdate(float progress) { heard.add(progress); }
        });
        // Resuming sends reason 0 upstream and installs a fresh DelegatingCallback as
        // forwardingConsumer.
        processor.resumeProducer(0);
        DelegatingCallback current = (DelegatingCallback) processor.forwardingConsumer;
        // A callback built with another id is treated as out of date, so its calls do not reach
        // the consumers.
        DelegatingCallback stale = new DelegatingCallback(1, processor);
        AtomicInteger closes = new AtomicInteger();
        Closeable partial = closes::incrementAndGet;

        current.onNewResult(0, partial);
        current.onProgressUpdate(0.5f);
        stale.onNewResult(0, partial);
        stale.onCancellation();
        assertEquals(List.of(partial, 0.5f), heard);
        // The partial result is still held as lastResult, so it is not closed yet.
        assertEquals(0, closes.get());

        // Cancelling the current callback closes and clears lastResult, asks upstream again with
        // reason 3 and installs a new forwarding callback.
        current.onCancellation();
        assertEquals(1, closes.get());
        assertNull(processor.lastResult);
        assertEquals(List.of(0, 3), upstream);
        DelegatingCallback resumed = (DelegatingCallback) processor.forwardingConsumer;
        assertNotSame(current, resumed);
        IOException failure = new IOException("reset");
        resumed.onFailure(failure);
        // The earlier callback is now out of date, so its late failure is dropped.
        current.onFailure(new IOException("late"));
        assertEquals(List.of(partial, 0.5f, failure), heard);
    }
}

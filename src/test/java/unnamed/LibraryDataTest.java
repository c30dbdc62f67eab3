package unnamed;

import static org.junit.Assert.*;

import expo.modules.updates.db.UpdatesDatabase_Impl;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LibraryDataTest {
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
}

/*
 * Runs sync and report upload over real HTTP against a local ParentsServer, whose state object is
 * what each sync receives as its answer. Setup reinitializes the guard and clears the reporter's
 * remembered report times. It then fills the server state and pairs the store to the server's URL
 * with setup done. Each test calls syncWithServer directly and checks what the server received and
 * what the store holds afterwards. Setting server.error makes the server refuse with that code.
 */
package com.zenrorel.lockengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ParentsServer;
import unnamed.CrashReporter;
import unnamed.EmergencyCodes;
import unnamed.ForegroundGuard;
import unnamed.PrefStore;

/** Sync and reports over HTTP, paired to the stand-in of the parents' server. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    ParentsServer server;

    @Before
    public void pairedToServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundGuard.initialized = false;
        CrashReporter.appContext = null;
        // Without this, a report made in an earlier test inside the repeat window would be dropped
        // here.
        CrashReporter.lastReportTimes.clear();
        ForegroundGuard.INSTANCE.ensureInitialized(app);
        server = new ParentsServer();
        // The fields of a sync answer. openUntil is JSON null, so by default the answer grants no
        // open time.
        server.state.put("timezone", "Asia/Damascus").put("childId", "c1").put("childName", "Sami")
                .put("protectionCodeHash", "h").put("emergencyHours", 1.5).put("whatsappSeconds", 30)
                .put("parents", new JSONArray().put(new JSONObject().put("name", "Mum").put("phone", "1")))
                .put("openUntil", JSONObject.NULL);
        ForegroundGuard.store.setApiUrl(server.url());
        ForegroundGuard.store.setApiToken("token");
        ForegroundGuard.store.setSetupDone(true);
        // Sync runs by hand here, not on the worker thread.
        ForegroundGuard.syncQueued = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads one store property by its index in PrefStore.properties as a string, or an empty
     * string when it is absent.
     */
    static String stored(int index) {
        return ForegroundGuard.store.json.optString(PrefStore.properties[index].getName());
    }

    @Test
    public void queuedEventsAreSentDroppedAndTheStateApplied() throws Exception {
        ForegroundGuard.logEvent("setup_done");
        // The sync sends the queued event with the bearer token, drops it from the local queue
        // once the server has it, and applies the answer to the store.
        ForegroundGuard.INSTANCE.syncWithServer();
        assertEquals("setup_done", server.events.get(0).getString("type"));
        assertEquals("Bearer token", server.tokens.get(0));
        assertEquals(0, ForegroundGuard.store.getEvents().length());
        // The child name from the answer is stored at property index 4.
        assertEquals("Sami", stored(4));
        // The answer's emergencyHours of 1.5 is stored as "90", the same time in minutes.
        assertEquals("90", stored(7));
        // state() with an empty permission map still includes the parent list taken from the
        // answer.
        assertTrue(String.valueOf(ForegroundGuard.state(java.util.Map.of(), true).get("parents")).contains("Mum"));
    }

    @Test
    public void openUntilInTheFutureOpensThePhone() throws Exception {
        long openUntil = System.currentTimeMillis() + 3600000L;
        // serverNow equals the device clock, so the open deadline is stored exactly as sent.
        server.state.put("serverNow", System.currentTimeMillis()).put("openUntil", openUntil);
        ForegroundGuard.INSTANCE.syncWithServer();
        assertEquals(openUntil, ForegroundGuard.store.getRelockAt());
    }

    @Test
    public void anEmergencyUnlockStaysOpenAfterTheNextSync() throws Exception {
        // A first sync brings the child id "c1" that the code below is made with.
        ForegroundGuard.INSTANCE.syncWithServer();
        ForegroundGuard.store.json.put(PrefStore.properties[2].getName(), "secret");
        String code = EmergencyCodes.code("secret", "c1", ForegroundGuard.localDate(), 8);
        assertEquals("ok", ForegroundGuard.INSTANCE.tryUnlock(code));
        // The server still answers with openUntil null, yet the emergency window survives this
        // sync. The remaining time is still just under 90 minutes, the 1.5 hours from the answer.
        ForegroundGuard.INSTANCE.syncWithServer();
        long left = ForegroundGuard.store.getRelockAt() - ForegroundGuard.now();
        assertTrue(left > 89 * 60000L && left <= 90 * 60000L);
    }

    @Test
    public void refusalsDeactivateOrMarkReplaced() throws Exception {
        // A device_replaced refusal sets the boolean at property index 13; a child_removed refusal
        // then leaves the device unpaired.
        server.error = "device_replaced";
        ForegroundGuard.INSTANCE.syncWithServer();
        assertTrue(ForegroundGuard.store.json.optBoolean(PrefStore.properties[13].getName()));
        server.error = "child_removed";
        ForegroundGuard.INSTANCE.syncWithServer();
        assertFalse(ForegroundGuard.isPaired());
    }

    @Test
    public void serverDownMarksTheClockUnsureOnce() throws Exception {
        // An open deadline is set first and the server is stopped, so both syncs fail to connect.
        ForegroundGuard.store.setRelockAt(ForegroundGuard.now() + 60000L);
        server.stop();
        ForegroundGuard.INSTANCE.syncWithServer();
        ForegroundGuard.INSTANCE.syncWithServer();
        assertFalse(ForegroundGuard.online);
        JSONArray events = ForegroundGuard.store.getEvents();
        // Two failed syncs log clock_unsure once, not once per failure, and leave the guard marked
        // offline.
        assertEquals(1, events.length());
        assertEquals("clock_unsure", events.getJSONObject(0).getString("type"));
    }

    @Test
    public void reportsUploadInBatchesOfTwentyAfterASyncAnswer() throws Exception {
        // 25 reports are queued locally before any sync.
        for (int i = 0; i < 25; i++) {
            CrashReporter.addReport$default(CrashReporter.INSTANCE, "slow_answer", "report " + i, "", 8);
        }
        ForegroundGuard.INSTANCE.syncWithServer();
        assertEquals(25, server.reports.size());
        // Three authorized requests: the sync itself, then uploads of 20 and of 5 reports. The
        // queue is left as an empty JSON array.
        assertEquals(3, server.tokens.size());
        assertEquals("[]", CrashReporter.getReportPrefs().getString("queue", "[]"));
    }

    @Test
    public void aReportRepeatedWithinTenMinutesIsQueuedOnce() throws Exception {
        // Two reports with the same type and message but different details, made within ten
        // minutes: only the first is queued.
        CrashReporter.addReport$default(CrashReporter.INSTANCE, "crash", "boom", "first", 8);
        CrashReporter.addReport$default(CrashReporter.INSTANCE, "crash", "boom", "second", 8);
        assertEquals(1, CrashReporter.loadQueue().length());
    }
}

/*
 * The lock engine's state: one JSON object kept in the app's "lock_engine" shared preferences.
 * properties names its values by index; save writes the JSON back and clear empties it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the engine's state as one in-memory JSONObject read from the "state" string of the
 * lock_engine preferences. Setters change only that object, so save must follow for a change to
 * reach storage. Accessors find their key by position in properties, so reordering that array
 * changes which key each accessor reads and writes. A missing key reads as an empty string, false,
 * 0 or an empty array, depending on the accessor.
 */
public final class PrefStore {
    /**
     * Positions the accessors rely on: 0 apiUrl, 1 apiToken, 10 setupDone, 11 relockAt, 12
     * relocked, 16 maxSeenLocalClock, 18 clockUnsure, 21 totalWrong, 24 events.
     */
    public static final StoredProperty[] properties = {
            new StoredProperty("apiUrl"), new StoredProperty("apiToken"), new StoredProperty("secret"),
            new StoredProperty("childId"), new StoredProperty("childName"), new StoredProperty("timezone"),
            new StoredProperty("protectionCodeHash"), new StoredProperty("emergencyMinutes"),
            new StoredProperty("whatsappSeconds"), new StoredProperty("parents"), new StoredProperty("setupDone"),
            new StoredProperty("relockAt"), new StoredProperty("relocked"), new StoredProperty("replaced"),
            new StoredProperty("serverNow"), new StoredProperty("serverNowElapsed"),
            new StoredProperty("maxSeenLocalClock"), new StoredProperty("bootCount"),
            new StoredProperty("clockUnsure"), new StoredProperty("usedCodesDay"), new StoredProperty("usedCodes"),
            new StoredProperty("totalWrong"), new StoredProperty("blockedUntil"), new StoredProperty("deviceId"),
            new StoredProperty("events"), new StoredProperty("lostPermissions"), new StoredProperty("setupAt")};
    public final SharedPreferences prefs;
    /**
     * Replaced whole by clear; the getters and put are not synchronized with save or clear.
     */
    public JSONObject json;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("lock_engine", Context.MODE_PRIVATE);
        try {
            // With nothing stored yet, "{}" gives an empty state, and text that fails to parse
            // also falls back to an empty object.
            json = new JSONObject(prefs.getString("state", "{}"));
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public synchronized void save() {
        // commit writes synchronously, so the calling thread waits for the disk write.
        prefs.edit().putString("state", json.toString()).commit();
    }

    public synchronized void clear() {
        json = new JSONObject();
        // Clears every key in the lock_engine file, not only "state", and writes the result at
        // once.
        prefs.edit().clear().commit();
    }

    private void put(int index, Object value) {
        try {
            // JSONObject.put with a null value removes the key, so setApiUrl(null) later reads
            // back as an empty string.
            json.put(properties[index].getName(), value);
        } catch (JSONException e) {
            // Turns JSONException into an unchecked exception, so setters declare nothing.
            throw new IllegalArgumentException(e);
        }
    }

    public String getApiUrl() {
        return json.optString(properties[0].getName());
    }

    public void setApiUrl(String apiUrl) {
        put(0, apiUrl);
    }

    public String getApiToken() {
        return json.optString(properties[1].getName());
    }

    public void setApiToken(String apiToken) {
        put(1, apiToken);
    }

    public boolean getSetupDone() {
        return json.optBoolean(properties[10].getName());
    }

    public void setSetupDone(boolean setupDone) {
        put(10, setupDone);
    }

    public long getRelockAt() {
        return json.optLong(properties[11].getName());
    }

    public void setRelockAt(long relockAt) {
        put(11, relockAt);
    }

    public void setRelocked(boolean relocked) {
        put(12, relocked);
    }

    public void setMaxSeenLocalClock(long clock) {
        put(16, clock);
    }

    public void setClockUnsure(boolean unsure) {
        put(18, unsure);
    }

    public void setTotalWrong(long count) {
        put(21, count);
    }

    public JSONArray getEvents() {
        JSONArray events = json.optJSONArray(properties[24].getName());
        // A fresh array is not stored in json, so adding to it changes nothing saved; an existing
        // array is returned live.
        return events != null ? events : new JSONArray();
    }
}

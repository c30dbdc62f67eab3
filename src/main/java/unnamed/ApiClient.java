/*
 * Calls the parents' server: the answer's body is parsed as JSON, and a refusal's "error" field
 * becomes the result's error. Returns null when no answer came.
 */
package unnamed;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class ApiClient {
    public static SyncResult post(String url, String token, JSONObject body) {
        Object[] answer = HttpClient.exchange(url, token, body);
        if (answer == null) {
            return null;
        }
        int status = (Integer) answer[0];
        JSONObject json;
        try {
            json = new JSONObject((String) answer[1]);
        } catch (Exception e) {
            json = new JSONObject();
        }
        String error = status == HttpURLConnection.HTTP_OK ? null : json.optString("error", null);
        return new SyncResult(status, json, error);
    }
}

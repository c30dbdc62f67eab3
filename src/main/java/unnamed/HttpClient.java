/*
 * Posts JSON to the parents' server with the device token. Returns null when no answer came.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends JSON with a bearer token. postJson passes the call to ApiClient.post and keeps only the
 * status of its result, giving null when that result is null. exchange makes the request itself
 * over HttpURLConnection and returns a two-element array of the integer status and the answer's
 * text read as UTF-8.
 */
public final class HttpClient {
    public static HttpResponse postJson(String url, String token, JSONObject body) {
        SyncResult result = ApiClient.post(url, token, body);
        return result == null ? null : new HttpResponse(result.status);
    }

    /** Sends the body and returns the status and the answer's text, or null on any failure. */
    static Object[] exchange(String url, String token, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 seconds to connect and 30 to read; past either limit the call falls into
            // the catch and returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A status of 400 or higher puts the body on the error stream, where getInputStream
            // would throw and the server's error text would be lost.
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // getErrorStream may be null when no body came; the text then stays empty.
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = stream.read(buffer)) >= 0) {
                        text.write(buffer, 0, count);
                    }
                }
            }
            return new Object[]{status, text.toString(StandardCharsets.UTF_8.name())};
        } catch (Exception e) {
            // A malformed URL, a timeout or a stream error all end here as null, and the finally
            // block still disconnects.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * An answer to a sync: the status, the parsed body and, for a refusal, the server's error code.
 */
package unnamed;

public final class SyncResult {
    public final int status;
    public final Object body;
    public final String error;

    public SyncResult(int status, Object body, String error) {
        this.status = status;
        this.body = body;
        this.error = error;
    }
}

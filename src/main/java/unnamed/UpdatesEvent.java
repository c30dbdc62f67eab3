/*
 * An event of an update run: its numeric code and its type.
 */
package unnamed;

public class UpdatesEvent {
    public final int code;
    public final UpdatesEventType type;

    public UpdatesEvent(int code, UpdatesEventType type) {
        this.code = code;
        this.type = type;
    }
}

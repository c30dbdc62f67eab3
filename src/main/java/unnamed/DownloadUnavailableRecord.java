/*
 * Fixed event of type DownloadCompleteUnavailable, created with the constant 11 and no data of its
 * own.
 */
package unnamed;

public final class DownloadUnavailableRecord extends UpdatesEvent {
    public DownloadUnavailableRecord() {
        super(11, UpdatesEventType.DownloadCompleteUnavailable);
    }
}

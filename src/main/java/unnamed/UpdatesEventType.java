/*
 * Types of the events that an update run reports.
 */
package unnamed;

public enum UpdatesEventType {
    DownloadCompleteUnavailable
}

/*
 * A plain mutable holder for two flags and a timestamp, with no behaviour of its own.
 */
package unnamed;

public final class TimedState {
    public boolean callOngoing;
    public boolean voipNow;
    public long relockAt;
}

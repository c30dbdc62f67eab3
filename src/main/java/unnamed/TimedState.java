/*
 * A plain mutable holder for two flags and a timestamp, with no behaviour of its own.
 */
package unnamed;

public final class TimedState {
    public boolean enabled;
    public boolean active;
    public long timestamp;
}

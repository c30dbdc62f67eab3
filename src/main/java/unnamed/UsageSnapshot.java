/*
 * The usage events of one query, with the lastUsageTime that the query started from.
 */
package unnamed;

public final class UsageSnapshot {
    public final long latest;
    public final Object events;

    public UsageSnapshot(long latest, Object events) {
        this.latest = latest;
        this.events = events;
    }
}

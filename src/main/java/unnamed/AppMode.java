/*
 * Holds the release channel that MainApplication selected for this process.
 */
package unnamed;

public final class AppMode {
    public static ReleaseChannel current = ReleaseChannel.STABLE;
}

/*
 * The release channels, in the order whose ordinals MainApplication maps to feature-flag sets.
 */
package unnamed;

public enum ReleaseChannel {
    STABLE,
    CANARY,
    EXPERIMENTAL
}

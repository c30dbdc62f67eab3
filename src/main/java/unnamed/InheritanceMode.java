/*
 * Whether a member may be overridden.
 */
package unnamed;

public enum InheritanceMode {
    OPEN
}

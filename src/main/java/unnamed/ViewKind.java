/*
 * Whether a native view is a plain view or a ViewGroup.
 */
package unnamed;

public enum ViewKind {
    SIMPLE, GROUP
}

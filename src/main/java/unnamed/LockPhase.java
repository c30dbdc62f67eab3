/*
 * Where the lock engine stands: being set up, or set up and locking.
 */
package unnamed;

public enum LockPhase {
    SETUP,
    READY
}

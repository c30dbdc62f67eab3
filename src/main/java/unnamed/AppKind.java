/*
 * How the lock treats an activity, in the order of ForegroundGuard.evaluate's switch.
 */
package unnamed;

public enum AppKind {
    OWN,
    DIALER,
    PROTECTED,
    WHATSAPP,
    OTHER
}

/*
 * The visibilities that declarations use.
 */
package unnamed;

public final class AccessLevels {
    public static final AccessLevel PROTECTED = new AccessLevel("protected");
}

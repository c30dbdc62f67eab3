/*
 * Source markers; NONE marks a declaration without a source element.
 */
package unnamed;

public final class Sources {
    public static final SourceMarker NONE = new SourceMarker();
}

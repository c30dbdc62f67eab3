/*
 * Marks an iterator or collection whose elements cannot be removed or changed through it.
 */
package unnamed;

public interface ReadOnlyMarker {
}

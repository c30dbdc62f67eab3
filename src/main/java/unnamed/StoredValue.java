/*
 * A value kept in a ValueHolder.
 */
package unnamed;

public final class StoredValue {
}

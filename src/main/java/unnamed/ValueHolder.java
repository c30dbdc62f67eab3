/*
 * Mutable box for a single stored value, which starts as null.
 */
package unnamed;

public final class ValueHolder {
  public StoredValue value;
}

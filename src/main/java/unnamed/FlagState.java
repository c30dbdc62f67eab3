/*
 * Mutable holder of two flags and two integers, with no behavior of its own.
 */
package unnamed;

public final class FlagState {
  public boolean locked;
  public boolean visible;
  public int position;
  public int limit;
}

/*
 * A value stored in a LookupTable that gives its own key path: one integer key per depth.
 */
package unnamed;

public final class KeyFunction {
    private final int[] keys;

    public KeyFunction(int... keys) {
        this.keys = keys;
    }

    public int keyFor(int depth) {
        return keys[depth];
    }
}

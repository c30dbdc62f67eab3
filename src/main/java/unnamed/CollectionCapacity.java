/*
 * Sizes hash maps so that the expected entries fit without a resize.
 */
package unnamed;

public final class CollectionCapacity {
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return (int) (expectedSize / 0.75f + 1.0f);
    }
}

/*
 * Base of the iterators over a MapStore's slots: index is the next slot to return, advance skips
 * empty slots, and checkForComodification fails once the store's modCount differs from the
 * snapshot taken when the iterator was made.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public abstract class MapIteratorBase {
    public MapStore map;
    public int index;
    public int lastIndex;
    public int expectedModCount;

    protected MapIteratorBase(int index) {
        this.index = index;
    }

    public final boolean hasNext() {
        return index < map.length;
    }

    public final void advance() {
        while (index < map.length && !map.present[index]) {
            index++;
        }
    }

    public final void checkForComodification() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}

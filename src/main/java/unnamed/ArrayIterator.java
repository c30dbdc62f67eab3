/*
 * Iterator over a map store's slots that returns, by kind, an entry reference (0), the key (1) or
 * the value (any other value) at each slot it reaches. Each next checks for modification, takes
 * the current index, records it in lastIndex and calls advance to position the next one.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator extends MapIteratorBase implements Iterator, ReadOnlyMarker {
    public final int kind;

    public ArrayIterator(MapStore map, int kind) {
        super(0);
        this.kind = kind;

        this.map = map;
        // Stays -1 until next has returned something.
        lastIndex = -1;
        // Snapshot compared by the modification check at the start of each next.
        expectedModCount = map.modCount;
        // Positions index before the first call to next.
        advance();
    }

    @Override
    public final Object next() {
        Object result = null;
        switch (this.kind) {
            case 0: {
                checkForComodification();
                int index = this.index;
                MapStore map = this.map;
                // An index at or past the map length means the iteration is done, so the
                // no-such-element error is raised.
                if (index < map.length) {
                    this.index = index + 1;
                    this.lastIndex = index;

                    // The entry holds the map and the slot index, not the key and value
                    // themselves.
                    result = new EntryRef(map, index);

                    advance();
                } else {
                    IteratorErrors.noSuchElement();
                }

                return result;
            }
            case 1: {
                checkForComodification();
                int index = this.index;
                MapStore map = this.map;
                if (index < map.length) {
                    this.index = index + 1;
                    this.lastIndex = index;

                    result = map.keys[index];

                    advance();
                } else {
                    IteratorErrors.noSuchElement();
                }

                return result;
            }
            default: {
                checkForComodification();
                int index = this.index;
                MapStore map = this.map;
                if (index < map.length) {
                    this.index = index + 1;
                    this.lastIndex = index;

                    // Reads through lastIndex, which was just set to the index taken.
                    result = map.values[this.lastIndex];

                    advance();
                } else {
                    IteratorErrors.noSuchElement();
                }

                return result;
            }
        }
    }
}

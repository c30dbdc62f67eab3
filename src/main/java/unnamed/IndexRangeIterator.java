/*
 * Steps through an IndexRange; hasMore tells whether nextInt has another index to give.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Gives start, start + 1 and so on up to end - 1, updating hasMore after each step instead of
 * comparing on every hasNext.
 */
public final class IndexRangeIterator implements Iterator<Integer> {
    public boolean hasMore;
    private int next;
    private final int end;

    public IndexRangeIterator(int start, int end) {
        this.next = start;
        this.end = end;
        this.hasMore = start < end;
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next++;
        // With start 2 and end 4 it gives 2, then 3; after 3, next is 4 and hasMore turns false.
        hasMore = next < end;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}

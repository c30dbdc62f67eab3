/*
 * The half-open range of indices [start, end), iterated in order.
 */
package unnamed;

import java.util.Iterator;

public class IndexRange implements Iterable<Integer> {
    public final int start;
    public final int end;

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexRangeIterator(start, end);
    }
}

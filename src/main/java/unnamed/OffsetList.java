/*
 * A MutableListBase view over a backing list. Element positions are mapped through
 * Lists.reverseElementIndex, and insert positions through Lists.reversePositionIndex, before each
 * call is passed on. Size and clear pass straight through. Writes go to the backing list itself,
 * so they are visible to anyone else holding it. Iterators are OffsetListIterator instances over
 * this view, starting at 0 or at the given index.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class OffsetList extends MutableListBase {
    public final List list;

    public OffsetList(List list) {
        super(0);
        this.list = list;
    }

    @Override
    public final Object removeAt(int index) {
        return this.list.remove(Lists.reverseElementIndex(index, this));
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final void add(int index, Object element) {
        this.list.add(Lists.reversePositionIndex(index, this), element);
    }

    @Override
    public final int getSize() {
        return this.list.size();
    }

    @Override
    public final Object get(int index) {
        return this.list.get(Lists.reverseElementIndex(index, this));
    }

    @Override
    public final Object set(int index, Object element) {
        return this.list.set(Lists.reverseElementIndex(index, this), element);
    }

    @Override
    public final Iterator iterator() {
        return new OffsetListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new OffsetListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new OffsetListIterator(this, index);
    }
}

/*
 * List iterator over an OffsetList view: it walks the view's own positions and writes through the
 * view, so the view maps each position onto its backing list.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class OffsetListIterator implements ListIterator {
    private final OffsetList view;
    private int cursor;
    // Position last returned by next or previous; -1 after add or remove.
    private int lastIndex = -1;

    public OffsetListIterator(OffsetList view, int index) {
        if (index < 0 || index > view.size()) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + view.size() + "].");
        }
        this.view = view;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < view.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = cursor++;
        return view.get(lastIndex);
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        lastIndex = --cursor;
        return view.get(lastIndex);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        view.removeAt(lastIndex);
        cursor = lastIndex;
        lastIndex = -1;
    }

    @Override
    public void set(Object element) {
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        view.set(lastIndex, element);
    }

    @Override
    public void add(Object element) {
        view.add(cursor++, element);
        lastIndex = -1;
    }
}

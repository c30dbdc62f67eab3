/*
 * Base of mutable list views: size and index removal go to getSize and removeAt, which each view
 * supplies.
 */
package unnamed;

import java.util.AbstractList;

public abstract class MutableListBase extends AbstractList {
    protected MutableListBase(int modCount) {
        this.modCount = modCount;
    }

    public abstract int getSize();

    public abstract Object removeAt(int index);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }
}

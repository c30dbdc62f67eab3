/*
 * Insertion-ordered map storage in parallel key and value arrays. Slots up to length are in use;
 * a removed key leaves its slot empty (present false) so later slots keep their indices. Every
 * added or removed key counts in modCount, which iterators compare to find concurrent changes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class MapStore {
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    public boolean[] present = new boolean[8];
    public int length;
    public int modCount;

    private int slotOf(Object key) {
        for (int i = 0; i < length; i++) {
            if (present[i] && Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    // Replaces the value of a present key in place; otherwise takes the next slot.
    public Object put(Object key, Object value) {
        int slot = slotOf(key);
        if (slot >= 0) {
            Object old = values[slot];
            values[slot] = value;
            return old;
        }
        if (length == keys.length) {
            keys = Arrays.copyOf(keys, length * 2);
            values = Arrays.copyOf(values, length * 2);
            present = Arrays.copyOf(present, length * 2);
        }
        keys[length] = key;
        values[length] = value;
        present[length++] = true;
        modCount++;
        return null;
    }

    public Object remove(Object key) {
        int slot = slotOf(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        keys[slot] = null;
        values[slot] = null;
        present[slot] = false;
        modCount++;
        return old;
    }
}

/*
 * A map entry that reads and writes one slot of a MapStore, so it always shows the slot's current
 * key and value.
 */
package unnamed;

import java.util.Map;

public final class EntryRef implements Map.Entry {
    private final MapStore map;
    private final int index;

    public EntryRef(MapStore map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keys[index];
    }

    @Override
    public Object getValue() {
        return map.values[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = map.values[index];
        map.values[index] = value;
        return old;
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}

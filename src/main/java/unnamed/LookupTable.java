/*
 * An integer-keyed trie: a KeyFunction supplies one key per depth, and the value is stored at the
 * end of its key path.
 */
package unnamed;

import android.util.SparseArray;

public final class LookupTable {
    public final SparseArray children;
    public KeyFunction value;

    public LookupTable(int initialCapacity) {
        this.children = new SparseArray<>(initialCapacity);
    }

    // Walks or creates one child per depth level and stores the value at maxDepth.
    public final void insert(KeyFunction value, int depth, int maxDepth) {
        // keyFor is called again for the same depth when a child is created, so it must return the
        // same key each time.
        int key = value.keyFor(depth);
        SparseArray children = this.children;
        LookupTable child;
        if (children == null) {
            child = null;
        } else {
            child = (LookupTable) children.get(key);
        }

        if (child == null) {
            child = new LookupTable(1);
            children.put(value.keyFor(depth), child);
        }

        // Example: insert(v, 0, 1) makes or reuses a child for keyFor(0), then one under it for
        // keyFor(1), and stores v in that second node. An existing value on that path is replaced.
        if (maxDepth > depth) {
            child.insert(value, depth + 1, maxDepth);
            return;
        }
        child.value = value;
    }
}

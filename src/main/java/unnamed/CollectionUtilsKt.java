/*
 * Static helpers that add arrays or iterables to collections and remove list elements that match a
 * predicate. Removal chooses between in-place compaction for random-access lists and iterator
 * removal for all others.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.jvm.functions.Function1;

public abstract class CollectionUtilsKt extends CollectionHelpers {
    public static void addAllArray(AbstractList list, Object[] array) {
        // Arrays.asList wraps the array without copying, and addAll then copies its elements into
        // the list.
        list.addAll(Arrays.asList(array));
    }

    public static void addAllFrom(Collection collection, Iterable iterable) {
        // Collections are added in one addAll call; other iterables are walked element by element.
        if (iterable instanceof Collection) {
            collection.addAll((Collection) iterable);
        } else {
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                collection.add(iterator.next());
            }
        }

    }

    // Removes every element for which the predicate returns true.
    public static void removeIfIndexed(List list, Function1 predicate) {
        int lastIndex;
        int i;
        // Kept elements move left to writeIndex in one pass, then the tail is cut off, so no
        // element shifts on each removal. Removing b from [a, b, c, d] moves c to 1 and d to 2,
        // leaves writeIndex 3, then removes index 3 to give [a, c, d].
        if (list instanceof RandomAccess) {
            i = 0;
            int writeIndex = 0;
            lastIndex = list.size() - 1;
            // An empty list skips the loop and leaves writeIndex at 0.
            if (0 <= lastIndex) {
                while (true) {
                    Object item = list.get(i);
                    if (!(Boolean) predicate.invoke(item)) {
                        // Until the first removal each kept element is already in place, so set is
                        // skipped.
                        if (writeIndex != i) {
                            list.set(writeIndex, item);
                        }

                        ++writeIndex;
                    }

                    if (i == lastIndex) {
                        break;
                    }

                    ++i;
                }
            }

            if (writeIndex < list.size()) {
                lastIndex = list.size() - 1;
                if (writeIndex <= lastIndex) {
                    while (true) {
                        // Removing from the end backwards means no remaining element has to shift.
                        list.remove(lastIndex);
                        if (lastIndex == writeIndex) {
                            break;
                        }

                        --lastIndex;
                    }
                }
            }
        } else {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                // The predicate must return a Boolean; a null result fails on unboxing.
                if ((Boolean) predicate.invoke(iterator.next())) {
                    iterator.remove();
                }
            }
        }

    }
}

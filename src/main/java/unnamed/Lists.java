/*
 * List and set helpers, and the index mapping of the reversed view OffsetList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Lists {
    /** A set of the items in their first order. */
    public static Set toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** The backing index of a reversed view's element index; fails outside 0..size - 1. */
    public static int reverseElementIndex(int index, List view) {
        int lastIndex = view.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }

    /** The backing insert position of a reversed view's position; fails outside 0..size. */
    public static int reversePositionIndex(int index, List view) {
        int size = view.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        ArrayList list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        list.sort(comparator);
        return list;
    }

    public static String joinToString(Iterable items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}

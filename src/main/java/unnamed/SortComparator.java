/*
 * Orders the app list by label, ignoring case.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders two maps by their "label" values, ignoring case; String.valueOf turns a missing label
 * into the text "null", which sorts as such.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return String.valueOf(((Map) first).get("label")).compareToIgnoreCase(String.valueOf(((Map) second).get("label")));
    }
}

/*
 * List builders for module packages.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class TextReaders {
    public static List single(Object item) {
        return Collections.singletonList(item);
    }
}

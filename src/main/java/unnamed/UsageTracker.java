/*
 * The activities that usage events show as visible ("package/class"), and for each paused one how
 * many stops are still due before it is gone.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class UsageTracker {
    public final int kind;
    public final Set visibleActivities = new LinkedHashSet<>();
    public final Map counts = new HashMap<>();

    public UsageTracker(int kind) {
        this.kind = kind;
    }
}

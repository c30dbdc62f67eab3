/*
 * A request context whose extras the request sets as it runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SettableRequestContext extends RequestContext {
    public final Map<String, Object> extras = new HashMap<>();
}

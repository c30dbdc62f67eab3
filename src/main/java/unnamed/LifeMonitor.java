/*
 * Watches React Native's markers: once the first screen has appeared, the window is ready and the
 * callback waiting in WindowSetup runs.
 */
package unnamed;

import com.facebook.react.bridge.ReactMarker;

public final class LifeMonitor {
    public static final ReactMarker.MarkerListener listener = (name, tag, instanceKey) -> {
        if ("CONTENT_APPEARED".equals(name)) {
            WindowSetup.markReady();
        }
    };
}

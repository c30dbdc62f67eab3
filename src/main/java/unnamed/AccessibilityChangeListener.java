/*
 * Forwards each accessibility state change from the system AccessibilityManager to the React
 * Native accessibility module, which updates its state and emits the change event with the new
 * enabled value.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import com.facebook.react.modules.accessibilityinfo.AccessibilityInfoModule;

public final class AccessibilityChangeListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityInfoModule module;

    public AccessibilityChangeListener(AccessibilityInfoModule module) {
        this.module = module;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        this.module.updateAndSendAccessibilityServiceChangeEvent(enabled);
    }
}

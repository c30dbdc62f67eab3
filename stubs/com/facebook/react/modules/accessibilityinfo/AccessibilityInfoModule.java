/*
 * Plain stand-in for React Native's AccessibilityInfoModule (not served by any registry): it
 * records the last accessibility-service state that it was told of.
 */
package com.facebook.react.modules.accessibilityinfo;

public class AccessibilityInfoModule {
    public Boolean accessibilityServiceEnabled;

    public void updateAndSendAccessibilityServiceChangeEvent(boolean enabled) {
        accessibilityServiceEnabled = enabled;
    }
}

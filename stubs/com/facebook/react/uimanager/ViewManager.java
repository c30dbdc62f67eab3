/*
 * Plain stand-in for React Native's ViewManager (not served by any registry): it counts the
 * invalidate and trimMemory calls that it gets.
 */
package com.facebook.react.uimanager;

public class ViewManager {
    public int invalidated;
    public int trimmed;

    public void invalidate() {
        invalidated++;
    }

    public void trimMemory() {
        trimmed++;
    }
}

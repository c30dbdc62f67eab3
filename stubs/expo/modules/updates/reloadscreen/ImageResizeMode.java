/*
 * Stand-in for expo-updates' ImageResizeMode (not served by any registry): how the reload screen
 * fits its image.
 */
package expo.modules.updates.reloadscreen;

public enum ImageResizeMode {
    CONTAIN, COVER, CENTER, STRETCH
}

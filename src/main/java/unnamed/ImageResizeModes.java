/*
 * Table mapping image-resize-mode ordinals to small case numbers, built once when the class loads,
 * so switch statements over the mode can branch on a fixed int.
 */
package unnamed;

import expo.modules.updates.reloadscreen.ImageResizeMode;

public abstract class ImageResizeModes {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the number of enum constants; any ordinal not set below stays 0.
        int[] ordinals = new int[ImageResizeMode.values().length];
        try {
            ordinals[ImageResizeMode.CONTAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageResizeMode.COVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageResizeMode.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageResizeMode.STRETCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = ordinals;
    }
}

/*
 * Plain stand-in for Expo's SimpleViewManagerWrapper (not served by any registry): it holds the
 * descriptor of a view that is not a ViewGroup.
 */
package expo.modules.kotlin.views;

import unnamed.ViewManagerDescriptor;

public class SimpleViewManagerWrapper {
    public final ViewManagerDescriptor descriptor;

    public SimpleViewManagerWrapper(ViewManagerDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}

/*
 * Plain stand-in for Expo's GroupViewManagerWrapper (not served by any registry): it holds the
 * descriptor of a ViewGroup view.
 */
package expo.modules.kotlin.views;

import unnamed.ViewManagerDescriptor;

public class GroupViewManagerWrapper {
    public final ViewManagerDescriptor descriptor;

    public GroupViewManagerWrapper(ViewManagerDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}

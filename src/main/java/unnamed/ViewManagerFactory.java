/*
 * A function that turns a view manager descriptor into an Expo view manager wrapper, choosing the
 * wrapper type from the view class.
 */
package unnamed;

import android.view.ViewGroup;

import expo.modules.kotlin.views.GroupViewManagerWrapper;
import expo.modules.kotlin.views.SimpleViewManagerWrapper;

import java.util.function.Function;

public final class ViewManagerFactory implements Function {
    // Views that are ViewGroups get a group wrapper, all others a simple one.
    @Override
    public final Object apply(Object value) {
        ViewManagerDescriptor descriptor = (ViewManagerDescriptor) value;
        // Ordinal 0 yields the simple wrapper and 1 the group wrapper; any other ordinal reaches
        // Unreachable.fail.
        int ordinal = (ViewGroup.class.isAssignableFrom(descriptor.info.type) ? ViewKind.GROUP : ViewKind.SIMPLE).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new GroupViewManagerWrapper(descriptor);
            }
            Unreachable.fail();
            return null;
        }
        return new SimpleViewManagerWrapper(descriptor);
    }
}

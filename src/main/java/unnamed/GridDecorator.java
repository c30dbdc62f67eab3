/*
 * Hook run on a recycler view that does anything only when its adapter is a GridAdapter and its
 * layout manager is a GridLayoutManager; for every other combination it returns with no effect.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDecorator extends RecyclerViewHook {
    @Override
    public final void configure(RecyclerView parent) {
        // Both type checks must pass before anything happens.
        if (parent.getAdapter() instanceof GridAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
            throw null;
        }
    }
}

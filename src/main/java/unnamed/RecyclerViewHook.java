/*
 * A hook that configures a recycler view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHook {
    public abstract void configure(RecyclerView parent);
}

/*
 * A recycler view adapter whose items are laid out in a grid.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GridAdapter extends RecyclerView.Adapter {
}

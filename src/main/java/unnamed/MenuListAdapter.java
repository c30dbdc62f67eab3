/*
 * The list adapter of a presenter's menu: one text row per item, showing its title.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Reads the presenter's live items list on each call, so a refresh shows added items; each row is
 * a TextView with its item's title.
 */
public final class MenuListAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;

    public MenuListAdapter(MenuListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.menu.items.size();
    }

    @Override
    public MenuBase.Item getItem(int position) {
        return presenter.menu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items above are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setText(getItem(position).title);
        return row;
    }
}

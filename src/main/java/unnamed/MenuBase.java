/*
 * A menu of items, each with a title, a shortcut key and an action. Performing an item runs its
 * action and closes every menu; a key that matches an item's shortcut performs it.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class MenuBase {
    public static final class Item {
        public final CharSequence title;
        public final int shortcutKeyCode;
        public final Runnable action;

        public Item(CharSequence title, int shortcutKeyCode, Runnable action) {
            this.title = title;
            this.shortcutKeyCode = shortcutKeyCode;
            this.action = action;
        }
    }

    public final List<Item> items = new ArrayList<>();
    public MenuCallback callback;

    public boolean performItemAction(Object item, Object presenter, int flags) {
        if (!(item instanceof Item)) {
            return false;
        }
        ((Item) item).action.run();
        closeAll(true);
        return true;
    }

    public void closeAll(boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(this, allMenusAreClosing);
        }
    }

    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        for (Item item : items) {
            if (item.shortcutKeyCode == keyCode) {
                return performItemAction(item, null, flags);
            }
        }
        return false;
    }
}

/*
 * Presents a menu as a list: its adapter gives the menu's items, and a close of the menu is
 * passed on to its callback.
 */
package unnamed;

public final class MenuListPresenter {
    public final MenuBase menu;
    public MenuListAdapter adapter;
    public MenuCallback callback;

    public MenuListPresenter(MenuBase menu) {
        this.menu = menu;
    }

    public void closeMenu(MenuBase menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }
}

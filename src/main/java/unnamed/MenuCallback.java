/*
 * Hears when a menu opens a sub-menu or closes.
 */
package unnamed;

public interface MenuCallback {
    boolean onOpenSubMenu(MenuBase subMenu);

    void onCloseMenu(MenuBase menu, boolean allMenusAreClosing);
}

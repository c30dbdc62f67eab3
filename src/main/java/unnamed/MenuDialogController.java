/*
 * Ties a menu to the alert dialog that shows it, and keeps the two in step. Clicks in the dialog
 * become item actions through the presenter's adapter. Dismissing the dialog closes the menu
 * through the presenter, and closing this menu dismisses the dialog. The menu and back keys are
 * tracked so that a full press and release closes everything. The menu, dialog and presenter fields
 * must be set before any callback arrives, because each callback dereferences them.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogController implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {
    public DialogMenu menu;
    public MenuAlertDialog dialog;
    public MenuListPresenter presenter;

    @Override
    public final boolean onOpenSubMenu(MenuBase subMenu) {
        // Returning false reports that sub-menus are not opened here.
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBase menu, boolean allMenusAreClosing) {
        // A close of some other menu is ignored unless all menus are closing.
        if (allMenusAreClosing || menu == this.menu) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuBase menu = this.menu;
        MenuListPresenter presenter = this.presenter;
        // The adapter is created lazily on the first click, and which is read as a position in
        // that adapter.
        if (presenter.adapter == null) {
            presenter.adapter = new MenuListAdapter(presenter);
        }

        menu.performItemAction(presenter.adapter.getItem(which), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The dismissal is reported to the presenter as a close of this menu, passing true.
        this.presenter.closeMenu(this.menu, true);
    }

    // Menu and back keys close the menu when released after being tracked.
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuBase menu = this.menu;
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event, with no repeats, starts tracking on the dialog window's
            // key dispatcher and is consumed. If the window, decor view or dispatcher is missing,
            // the event falls through to the shortcut lookup below.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null) {
                            dispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                // A release that was tracked from that first press closes every menu and dismisses
                // the dialog passed in; a canceled or untracked release falls through.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null && dispatcherState.isTracking(event)) {
                            menu.closeAll(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, repeated presses and unconsumed events are offered to the menu as shortcuts
        // with flags 0.
        return menu.performShortcut(keyCode, event, 0);
    }
}

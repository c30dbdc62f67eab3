/*
 * A menu that is shown in a dialog.
 */
package unnamed;

public final class DialogMenu extends MenuBase {
}

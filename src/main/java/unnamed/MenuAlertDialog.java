/*
 * The alert dialog that lists a menu's items.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class MenuAlertDialog extends AlertDialog {
    public MenuAlertDialog(Context context) {
        super(context);
    }
}

/*
 * Runs one pass over a list of React Native view managers. Kind 0 invalidates each manager; any
 * other kind calls trimMemory on each. Both return Unit.
 */
package unnamed;

import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;

import kotlin.Unit;

public final class ViewManagerTask implements NoArgFunction {
    public final int kind;
    public final ArrayList managers;

    public ViewManagerTask(ArrayList managers, int kind) {
        this.kind = kind;
        this.managers = managers;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                for (ViewManager manager : (ArrayList<ViewManager>) this.managers) {
                    manager.invalidate();
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 takes this branch.
            default: {
                for (ViewManager manager : (ArrayList<ViewManager>) this.managers) {
                    manager.trimMemory();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

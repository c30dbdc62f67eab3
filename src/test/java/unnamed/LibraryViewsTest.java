/*
 * Tests view-layer helpers under Robolectric, each on its own small setup. The helpers are vector
 * path data updates and copies, window-insets dispatch, an animation listener, a Conscrypt socket
 * matcher, view-manager wrapping and passes, an accessibility relay, a grid decorator and a dialog
 * menu controller. The path tests check when setPathData reuses the existing command array and
 * when it replaces it. The menu test wires a menu, controller, dialog and presenter by hand and
 * runs the main looper after each step, so that posted dismissals take effect before the asserts.
 */
package unnamed;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.modules.accessibilityinfo.AccessibilityInfoModule;
import com.facebook.react.uimanager.ViewManager;

import expo.modules.kotlin.views.GroupViewManagerWrapper;
import expo.modules.kotlin.views.SimpleViewManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    /**
     * VectorPath is only ever created here through a subclass.
     */
    static final class Path extends VectorPath {
    }

    /**
     * Builds a command from a type letter and its parameters.
     */
    static PathCommand cmd(char type, float... params) {
        return new PathCommand(type, params);
    }

    @Test
    public void setPathDataUpdatesInPlaceWhenShapesMatchAndReplacesOtherwise() {
        Path path = new Path();
        path.setPathData(new PathCommand[]{cmd('M', 0, 0), cmd('L', 1, 1)});
        PathCommand[] live = path.getPathData();
        // Same count and the same type at each position, so the new parameters are copied into the
        // existing commands and the array stays the same.
        path.setPathData(new PathCommand[]{cmd('M', 5, 5), cmd('L', 6, 6)});
        assertSame(live, path.getPathData());
        assertEquals(6f, live[1].params[0], 0f);
        // The second type differs (M instead of L), so a new array replaces the old one and the
        // old commands keep their values.
        path.setPathData(new PathCommand[]{cmd('M', 5, 5), cmd('M', 7, 7)});
        assertNotSame(live, path.getPathData());
        assertEquals('L', live[1].type);
        PathCommand[] three = {cmd('M', 1, 1), cmd('L', 2, 2), cmd('Z')};
        path.setPathData(three);
        assertEquals(3, path.getPathData().length);
        // A different length also gives a new array, made of copies of the given commands rather
        // than the commands themselves.
        assertNotSame(three[0], path.getPathData()[0]);
        path.setPathData(null);
        assertNull(path.getPathData());
    }

    @Test
    public void copyConstructorSharesNoCommands() {
        Path source = new Path();
        source.name = "p";
        source.setPathData(new PathCommand[]{cmd('M', 1, 2)});
        // The copy constructor copies the name and deep-copies each command.
        VectorPath copy = new VectorPath(source) {
        };
        // Changing the source after the copy leaves the copy's parameter at 1.
        source.getPathData()[0].params[0] = 9;
        assertEquals("p", copy.getPathName());
        assertEquals(1f, copy.getPathData()[0].params[0], 0f);
        // A source with no path data gives a copy with none.
        assertNull(new VectorPath(new Path()) {
        }.getPathData());
    }

    @Test
    public void insetsReachListenerAndAreReturnedOnApi35WithoutCapture() {
        View view = new View(RuntimeEnvironment.getApplication());
        WindowInsets in = new WindowInsets.Builder().build();
        WindowInsets out = new WindowInsets.Builder().build();
        CompatWindowInsets[] seen = new CompatWindowInsets[1];
        // The listener gets the platform insets wrapped as CompatWindowInsets and returns its own
        // wrapped insets.
        WindowInsetsDispatcher dispatcher = new WindowInsetsDispatcher(view, (v, insets) -> {
            seen[0] = insets;
            return new CompatWindowInsets(out);
        });
        // The dispatcher unwraps the listener's result and returns it to the platform.
        assertSame(out, dispatcher.onApplyWindowInsets(view, in));
        assertSame(in, seen[0].toWindowInsets());
        assertEquals(seen[0], dispatcher.lastInsets);
        // The dispatcher records the insets it passed on, and adds no registry entry for the view.
        assertFalse(ViewTags.registry.containsKey(view));
    }

    @Test
    public void translationIsSetOnStartOnly() {
        View view = new View(RuntimeEnvironment.getApplication());
        TranslateOnStartListener listener = new TranslateOnStartListener(view, 12f);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The end of the animation does not move the view.
        listener.onAnimationEnd(animator);
        assertEquals(0f, view.getTranslationY(), 0f);
        // The start sets translationY to the given 12.
        listener.onAnimationStart(animator);
        assertEquals(12f, view.getTranslationY(), 0f);
    }

    @Test
    public void conscryptFactoryMatchesConscryptSockets() throws Exception {
        ConscryptSocketFactory factory = new ConscryptSocketFactory();
        // Robolectric installs Conscrypt as the first security provider.
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        assertTrue(factory.matchesSocket(socket));
        // The socket factory that the factory creates for a socket also matches that socket.
        assertTrue(factory.create(socket).matchesSocket(socket));
    }

    @Test
    public void viewManagersWrapByViewClassAndRunTheirPass() {
        ViewManagerFactory factory = new ViewManagerFactory();
        // FrameLayout is a ViewGroup and gets the group wrapper. A plain View gets the simple
        // wrapper.
        assertTrue(factory.apply(new ViewManagerDescriptor(FrameLayout.class)) instanceof GroupViewManagerWrapper);
        assertTrue(factory.apply(new ViewManagerDescriptor(View.class)) instanceof SimpleViewManagerWrapper);

        ViewManager manager = new ViewManager();
        ArrayList managers = new ArrayList(List.of(manager));
        // Case 0 invalidates each manager in the list and does not trim it.
        new ViewManagerTask(managers, 0).invoke();
        assertEquals(1, manager.invalidated);
        assertEquals(0, manager.trimmed);
        // Case 2 trims the memory of each manager.
        new ViewManagerTask(managers, 2).invoke();
        assertEquals(1, manager.trimmed);
    }

    @Test
    public void accessibilityChangeReachesTheModule() {
        AccessibilityInfoModule module = new AccessibilityInfoModule();
        // The listener passes the new state to the module, which records it.
        new AccessibilityChangeListener(module).onAccessibilityStateChanged(true);
        assertEquals(Boolean.TRUE, module.accessibilityServiceEnabled);
    }

    @Test
    public void gridDecoratorActsOnlyOnAGridAdapterInAGrid() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridAdapter adapter = new GridAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // With a linear layout manager, configure leaves the list alone and raises nothing.
        new GridDecorator().configure(list);
        list.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2));
        // Only with a GridLayoutManager does configure act on the adapter. The
        // NullPointerException it raises with this bare adapter shows that it did act.
        assertThrows(NullPointerException.class, () -> new GridDecorator().configure(list));
    }

    @Test
    public void menuDialogPerformsClicksAndClosesOnATrackedKeyOrDismiss() {
        DialogMenu menu = new DialogMenu();
        List<String> ran = new ArrayList<>();
        // The item's shortcut is the O key, and its action records "open".
        menu.items.add(new MenuBase.Item("Open", KeyEvent.KEYCODE_O, () -> ran.add("open")));
        MenuDialogController controller = new MenuDialogController();
        menu.callback = controller;
        controller.menu = menu;
        controller.dialog = new MenuAlertDialog(RuntimeEnvironment.getApplication());
        controller.presenter = new MenuListPresenter(menu);
        List<Boolean> presenterHeard = new ArrayList<>();
        controller.presenter.callback = new MenuCallback() {
            public boolean onOpenSubMenu(MenuBase subMenu) { return false; }
            public void onCloseMenu(MenuBase closed, boolean all) { presenterHeard.add(all); }
        };
        // The controller hears the dismissal, which passes a close to the presenter's callback
        // with all set to true.
        controller.dialog.setOnDismissListener(controller);

        controller.dialog.show();
        // Clicking position 0 performs the first item's action and closes the dialog.
        controller.onClick(controller.dialog, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open"), ran);
        assertFalse(controller.dialog.isShowing());
        assertEquals(List.of(true), presenterHeard);

        controller.dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back going down is consumed but leaves the dialog open. Only back going up closes it.
        assertTrue(controller.onKey(controller.dialog, KeyEvent.KEYCODE_BACK, down));
        assertTrue(controller.dialog.isShowing());
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(controller.onKey(controller.dialog, KeyEvent.KEYCODE_BACK, up));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.dialog.isShowing());

        // A key that matches an item's shortcut performs that item and is consumed. A key with no
        // match is not, so the action count only goes to two.
        assertTrue(controller.onKey(controller.dialog, KeyEvent.KEYCODE_O, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_O)));
        assertFalse(controller.onKey(controller.dialog, KeyEvent.KEYCODE_X, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X)));
        assertEquals(List.of("open", "open"), ran);
    }
}

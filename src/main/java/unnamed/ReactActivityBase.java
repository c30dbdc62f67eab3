/*
 * The base of the React Native activity: it makes the native modules of the app's packages for the
 * activity, shows the root view that the JavaScript screens draw into, reports CONTENT_APPEARED
 * once it is laid out, and sends back presses that the screens do not take to
 * invokeDefaultOnBackPressed.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactMarker;
import com.zenrorel.lockengine.LockEnginePackage;
import com.zenrorel.syria.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ReactActivityBase extends Activity {
    /** The modules that the JavaScript screens call by name. */
    public final List<LockEngineModule> modules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Object module : new LockEnginePackage().createNativeModules((MainActivity) this)) {
            ((LockEngineModule) module).attach(this);
            modules.add((LockEngineModule) module);
        }
        FrameLayout rootView = new FrameLayout(this);
        setContentView(rootView);
        rootView.post(() -> ReactMarker.logMarker("CONTENT_APPEARED"));
    }

    @Override
    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}

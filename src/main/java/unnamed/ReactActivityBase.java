/*
 * The base of the React Native activity: it shows the root view that the JavaScript screens draw
 * into, reports CONTENT_APPEARED once it is laid out, and sends back presses that the screens do
 * not take to invokeDefaultBack.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactMarker;

public class ReactActivityBase extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(this);
        setContentView(rootView);
        rootView.post(() -> ReactMarker.logMarker("CONTENT_APPEARED"));
    }

    @Override
    public void onBackPressed() {
        invokeDefaultBack();
    }

    public void invokeDefaultBack() {
        super.onBackPressed();
    }
}

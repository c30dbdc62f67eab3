/*
 * A window over the locked app. evaluate sets visible and hint and posts refresh on handler, which
 * adds, updates or removes the window on the main thread; a tap on the cover runs the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrorel.syria.R;

public final class CoverOverlay {
    public final Context context;
    /**
     * Bound to the main looper, so every view step posted here runs on the main thread, whichever
     * thread calls hide or the constructor.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These are volatile because callers on other threads write visible and hint, and refresh
     * reads them on the main thread.
     */
    public volatile boolean visible;
    public volatile boolean hint;
    private FrameLayout root;
    private TextView hintView;
    /**
     * Tracks whether root is attached, so refresh never adds it twice and never removes it when it
     * is absent.
     */
    private boolean added;

    public CoverOverlay(Context context, Runnable onTap) {
        this.context = context;
        // The views are built on the main thread. This post is queued before any refresh, so a
        // later refresh on this handler finds root and hintView set.
        handler.post(() -> {
            root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);
            root.setOnClickListener(view -> onTap.run());
            hintView = new TextView(context);
            hintView.setText(R.string.lock_engine_hint);
            hintView.setTextColor(Color.WHITE);
            hintView.setGravity(Gravity.CENTER);
            root.addView(hintView);
        });
    }

    public void hide() {
        // Posts only when something was shown, so repeated hides queue nothing.
        if (visible || hint) {
            visible = false;
            hint = false;
            handler.post(new OwnerRunnable(this, 1));
        }
    }

    public static void refresh(CoverOverlay overlay) {
        WindowManager windowManager = overlay.context.getSystemService(WindowManager.class);
        // The hint's visibility is applied on every refresh, even when the window stays attached
        // or detached.
        overlay.hintView.setVisibility(overlay.hint ? View.VISIBLE : View.GONE);
        if (overlay.visible && !overlay.added) {
            // This full-screen overlay window needs the draw-over-other-apps permission. It has no
            // FLAG_NOT_TOUCHABLE, so it takes the touches and root's click listener fires.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
            windowManager.addView(overlay.root, params);
            overlay.added = true;
        } else if (!overlay.visible && overlay.added) {
            windowManager.removeView(overlay.root);
            overlay.added = false;
        }
    }
}

/*
 * Notification and audio-focus builders for the API levels the app runs on.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class PlatformCompat {
    public static Notification.Builder notificationBuilder(Context context, String channel) {
        return new Notification.Builder(context, channel);
    }

    /** Alerts are shown at once and can be swiped away. */
    public static Notification.Builder prepare(Notification.Builder builder) {
        return builder.setAutoCancel(true).setCategory(Notification.CATEGORY_REMINDER);
    }

    public static AudioFocusRequest.Builder focusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build());
    }

    public static int requestFocus(AudioManager manager, AudioFocusRequest request) {
        return manager.requestAudioFocus(request);
    }
}

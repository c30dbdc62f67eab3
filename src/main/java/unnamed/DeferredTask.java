/*
 * Gives back the audio focus that requestAudioFocus took.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class DeferredTask implements Runnable {
    public final AudioManager manager;
    public final int kind;
    public final AudioFocusRequest request;

    public DeferredTask(AudioManager manager, int kind, AudioFocusRequest request) {
        this.manager = manager;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        // This must be the same AudioFocusRequest object that requestAudioFocus got, or the focus
        // stays held. The returned result code is ignored.
        manager.abandonAudioFocusRequest(request);
    }
}

/*
 * Broadcast receivers of the lock engine. Kind 1 waits for USER_UNLOCKED after a boot, then runs
 * BootReceiver's restart once. Kind 2 hears screen on, screen off and time set, after which the
 * next check samples the permissions again and syncs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrorel.lockengine.BootReceiver;

public final class ReceiverAdapter extends BroadcastReceiver {
    public final int kind;
    public final Context owner;

    public ReceiverAdapter(int kind, Context owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 1) {
            owner.unregisterReceiver(this);
            new BootReceiver().onReceive(owner, new Intent("watchdog"));
        } else {
            ForegroundGuard.sampleTime = 0L;
            ForegroundGuard.lastCheck = 0L;
        }
    }
}

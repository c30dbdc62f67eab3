/*
 * Restarts the lock service after a broadcast. Any action other than "watchdog" first runs boot
 * setup. While the user is still locked, a USER_UNLOCKED receiver is registered instead. Otherwise
 * the service starts when the guard reports active.
 */
package com.zenrorel.lockengine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.UserManager
import unnamed.BootSetup
import unnamed.ForegroundGuard
import unnamed.ReceiverAdapter
import unnamed.ServiceController

class BootReceiver : BroadcastReceiver() {
  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    if (intent.action != "watchdog") {
      BootSetup.setup(context)
    }

    val userManager = context.getSystemService(UserManager::class.java)
    if (!userManager.isUserUnlocked) {
      // Credential storage is still locked; retry once the user unlocks.
      val appCtx = context.applicationContext
      val receiver = ReceiverAdapter(
        1,
        appCtx
      )
      // Registered through the application context because a manifest receiver's own context may
      // not register receivers.
      appCtx.registerReceiver(
        receiver,
        IntentFilter("android.intent.action.USER_UNLOCKED")
      )

    } else {

      ForegroundGuard.INSTANCE.ensureInitialized(context)
      if (ForegroundGuard.isActive()) {
        ServiceController.startIfEnabled(context)
      }
    }
  }
}

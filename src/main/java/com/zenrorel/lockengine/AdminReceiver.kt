/*
 * Handles device-admin callbacks: a disable request returns a localized warning, and a completed
 * disable records the loss while the guard reports active.
 */
package com.zenrorel.lockengine

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.zenrorel.syria.R
import unnamed.CrashReporter
import unnamed.ForegroundGuard

class AdminReceiver : DeviceAdminReceiver() {
  override fun onDisableRequested(
    context: Context,
    intent: Intent
  ): CharSequence {
    return context.getString(R.string.lock_engine_admin_warning)
  }

  override fun onDisabled(
    context: Context,
    intent: Intent
  ) {
    ForegroundGuard.INSTANCE.ensureInitialized(context)
    // Synchronized on the guard object, as LockService.onCreate is, so the active check, the event
    // and the sampleTime reset do not interleave with that code.
    synchronized(ForegroundGuard.INSTANCE) {
      if (ForegroundGuard.isActive()) {
        CrashReporter.INSTANCE.addReport(System.currentTimeMillis(), "permission_lost", "admin", "")
        if (!ForegroundGuard.windowOpen()) {
          ForegroundGuard.logEvent("admin_disabled")
        }
        ForegroundGuard.sampleTime = 0L
      }
    }
  }
}

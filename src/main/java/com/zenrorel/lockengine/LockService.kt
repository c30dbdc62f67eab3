/*
 * Runs the lock engine as a foreground service with its own worker thread. onCreate shows the
 * ongoing notification and starts the thread. While the guard reports active, it records the boot
 * and checks for a missed boot and recent process exits under the guard's lock. It then posts the
 * check task. onStartCommand either stops the service or hands it to ServiceController.
 */
package com.zenrorel.lockengine

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.zenrorel.syria.R
import unnamed.ActivityManagerUtils
import unnamed.CheckRunnable
import unnamed.CrashReporter
import unnamed.ForegroundCompat
import unnamed.ForegroundGuard
import unnamed.PlatformCompat
import unnamed.ReceiverAdapter
import unnamed.ServiceController

class LockService : Service() {
  /**
   * Owns the looper behind handler. It is started in onCreate and quit in onDestroy, so handler is
   * only usable between those calls.
   */
  val workerThread = HandlerThread("lock-engine")
  lateinit var handler: Handler

  val checkTask = CheckRunnable(
    18,
    this
  )

  val screenReceiver = ReceiverAdapter(
    2,
    this
  )

  /**
   * Called from both onCreate and onStartCommand. On API 34 and later it goes through
   * ForegroundCompat instead of startForeground with notification id 1.
   */
  fun showForegroundNotification() {
    ServiceController.prepare(this)
    val text = getString(R.string.lock_engine_running)
    val notification =
      PlatformCompat.notificationBuilder(
        this,
        "running"
      ).setSmallIcon(android.R.drawable.ic_lock_lock).setContentTitle(
        text
      ).setOngoing(true).build()
    if (Build.VERSION.SDK_INT >= 34) {
      ForegroundCompat.startForeground(
        this,
        notification
      )
    } else {
      startForeground(1, notification)
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    ForegroundGuard.INSTANCE.ensureInitialized(this)
    CrashReporter.INSTANCE.startTimer("service")
    showForegroundNotification()
    workerThread.start()
    handler = Handler(workerThread.looper)
    val filter = IntentFilter("android.intent.action.SCREEN_ON")
    filter.addAction("android.intent.action.SCREEN_OFF")
    filter.addAction("android.intent.action.TIME_SET")
    registerReceiver(screenReceiver, filter)
    synchronized(ForegroundGuard.INSTANCE) {
      if (ForegroundGuard.isActive()) {
        ForegroundGuard.recordBoot()
        val prefs = ForegroundGuard.appContext.createDeviceProtectedStorageContext().getSharedPreferences(
          "boot",
          MODE_PRIVATE
        )
        val missed = prefs.getBoolean(
          "missed",
          false
        )
        // The flag is removed before the event is logged, so a later onCreate does not report the
        // same missed boot again.
        if (missed) {
          ForegroundGuard.appContext.createDeviceProtectedStorageContext().getSharedPreferences(
            "boot",
            MODE_PRIVATE
          ).edit().remove("missed").apply()
        }
        if (missed) {
          ForegroundGuard.logEvent("booted_without_lock")
        }
        if (Build.VERSION.SDK_INT >= 30) {
          val ctx = ForegroundGuard.appContext
          val pkgName = ForegroundGuard.appContext.packageName
          val pkgInfo = ctx.packageManager.getPackageInfo(
            pkgName,
            0
          )
          val lastUpdateTime = pkgInfo.lastUpdateTime
          // Only exits after the last check and after the latest update count.
          val cutoff = maxOf(
            ForegroundGuard.store.json.optLong("lastServiceCheck"),
            lastUpdateTime + 5000L
          )
          for (exit in ActivityManagerUtils.getHistoricalExitReasons(
            ForegroundGuard.appContext.getSystemService(
              ActivityManager::class.java
            )
          )) {
            // Breaks at the first match, so this check logs the event at most once.
            if (exit.timestamp > cutoff && (exit.reason == ApplicationExitInfo.REASON_USER_REQUESTED || exit.reason == ApplicationExitInfo.REASON_USER_STOPPED)) {
              ForegroundGuard.logEvent("engine_stopped")
              break
            }
          }
          // Stamped after the scan so the next onCreate only weighs exits newer than this moment.
          ForegroundGuard.store.json.put(
            "lastServiceCheck",
            System.currentTimeMillis()
          )
          ForegroundGuard.store.save()
        }
      }
    }
    handler.post(checkTask)
  }

  override fun onDestroy() {
    // Undoes the registration made in onCreate. quitSafely lets messages that are already due run
    // before the looper stops.
    unregisterReceiver(screenReceiver)
    workerThread.quitSafely()
    super.onDestroy()
  }

  override fun onStartCommand(
    intent: Intent?,
    flags: Int,
    startId: Int
  ): Int {
    showForegroundNotification()
    // Returns START_NOT_STICKY after stopSelf so the system does not recreate the service.
    // Otherwise it returns START_STICKY, which asks for a restart if the service is killed.
    if (!ForegroundGuard.isActive()) {
      stopSelf()
      return START_NOT_STICKY
    }
    ServiceController.setWatchdog(this, true)
    return START_STICKY
  }

  companion object {
    const val startFlags = 0
  }
}

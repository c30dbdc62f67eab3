/*
 * Prepares the React Native activity's window before the base onCreate runs, and changes the
 * default back action on older releases.
 */
package com.zenrorel.syria

import android.os.Build
import android.os.Bundle
import android.view.View
import com.facebook.react.bridge.ReactMarker
import unnamed.LifeMonitor
import unnamed.PreDrawGate
import unnamed.ReactActivityBase
import unnamed.ReadyCallback
import unnamed.WindowSetup
import unnamed.WindowSetupApi31

class MainActivity : ReactActivityBase() {
  override fun onCreate(savedInstanceState: Bundle?) {
    val windowSetup = if (Build.VERSION.SDK_INT >= 31) {
      WindowSetupApi31(this)
    } else {
      WindowSetup(this)
    }

    windowSetup.apply()
    ReactMarker.addListener(LifeMonitor.listener)
    val content = findViewById<View>(android.R.id.content)
    content.viewTreeObserver.addOnPreDrawListener(PreDrawGate(2, content))
    windowSetup.onReady(ReadyCallback(23))
    // The base class receives null rather than savedInstanceState, so no saved instance state is
    // handed on.
    super.onCreate(null)
  }

  override fun invokeDefaultOnBackPressed() {
    // Up to API 30 the task is sent to the background instead of finishing.
    if (Build.VERSION.SDK_INT <= 30) {
      // moveTaskToBack(false) only moves the task when this activity is its root. When it returns
      // false, the base back handling runs instead.
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
    } else {
      super.invokeDefaultOnBackPressed()
    }
  }

}

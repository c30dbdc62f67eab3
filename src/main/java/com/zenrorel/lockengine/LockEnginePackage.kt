/*
 * Supplies a module list holding one new LockEngineModule for the given activity.
 */
package com.zenrorel.lockengine

import com.zenrorel.syria.MainActivity
import unnamed.LockEngineModule
import unnamed.ReactPackageProvider

class LockEnginePackage : ReactPackageProvider {
  override fun createNativeModules(activity: MainActivity) =
    listOf(LockEngineModule())
}

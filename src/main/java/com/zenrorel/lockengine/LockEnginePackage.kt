/*
 * Supplies a package list holding one new LockEngineModule for the given activity.
 */
package com.zenrorel.lockengine

import com.zenrorel.syria.MainActivity
import unnamed.LockEngineModule
import unnamed.ReactPackageProvider

class LockEnginePackage : ReactPackageProvider {
  override fun createPackages(activity: MainActivity) =
    listOf(LockEngineModule())
}

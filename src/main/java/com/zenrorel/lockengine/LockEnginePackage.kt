/*
 * Supplies a package list holding one new LockEngineModule for the given activity.
 */
package com.zenrorel.lockengine

import com.zenrorel.syria.MainActivity
import unnamed.LockEngineModule
import unnamed.ReactPackageProvider
import unnamed.TextReaders

class LockEnginePackage : ReactPackageProvider {
  override fun createPackages(activity: MainActivity) =
    TextReaders.single(LockEngineModule())
}

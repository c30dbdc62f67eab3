/*
 * Stand-in for React Native's merged native-library mapping (not served by any registry): no
 * library is merged here, so each name maps to itself and nothing needs a JNI_OnLoad call.
 */
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
  override fun mapLibName(input: String): String = input

  override fun invokeJniOnload(libraryName: String) {}
}

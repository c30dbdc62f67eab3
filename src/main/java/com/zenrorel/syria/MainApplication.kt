/*
 * Sets up the application process. It selects the release channel, loads native libraries through
 * SoLoader and applies one of three React Native feature-flag sets by channel ordinal. It then
 * turns on edge-to-edge and attaches the application listeners. Configuration changes refresh
 * those same listeners. ListenerCache.listeners caches the listener list, so whichever callback
 * runs first builds it and later calls reuse it.
 */
package com.zenrorel.syria

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import unnamed.AppMode
import unnamed.LazyInit
import unnamed.ListenerCache
import unnamed.Logs
import unnamed.PackageLoader
import unnamed.PreviewFeatureFlags
import unnamed.ReactHostFactory
import unnamed.ReleaseChannel
import unnamed.StableFeatureFlags
import unnamed.Unreachable

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // A name that valueOf rejects falls back to STABLE instead of throwing.
        val releaseChannel: ReleaseChannel = try {
            ReleaseChannel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
            ReleaseChannel.STABLE
        }
        AppMode.current = releaseChannel
        try {
            SoLoader.init(this, OpenSourceMergedSoMapping)
        } catch (e: IOException) {
            Logs.report(e)
            return
        }
        // Ordinal 0 uses StableFeatureFlags(0), 1 uses PreviewFeatureFlags(0) and 2 uses
        // PreviewFeatureFlags(1). Any other ordinal fails and returns.
        when (AppMode.current.ordinal) {
            0 -> {
                ReactNativeFeatureFlagsCxxInterop.override(StableFeatureFlags(0))
            }
            1 -> {
                ReactNativeFeatureFlagsCxxInterop.override(PreviewFeatureFlags(0))
            }
            2 -> {
                ReactNativeFeatureFlagsCxxInterop.override(PreviewFeatureFlags(1))
            }
            else -> {
                Unreachable.fail()
                return
            }
        }

        PackageLoader.prepare()
        setEdgeToEdgeFeatureFlagOn()
        // Built from every loaded package's listeners only when nothing is cached yet, then stored
        // for reuse.
        val packages = ListenerCache.listeners ?: run {
            PackageLoader.all().flatMap { it.createApplicationListeners(this) }.also {
                ListenerCache.listeners = it
            }
        }
        packages.forEach { it.attach(this) }
    }

    override fun onConfigurationChanged(
        configuration: Configuration
    ) {
        super.onConfigurationChanged(configuration)
        // Same build-or-reuse step as in onCreate, so a configuration change arriving first still
        // produces the shared list.
        val packages = ListenerCache.listeners ?: run {
            PackageLoader.all().flatMap { it.createApplicationListeners(this) }.also {
                ListenerCache.listeners = it
            }
        }
        packages.forEach { it.refresh() }

    }

    companion object {
        const val defaultMode = 0
    }

    val reactHost = LazyInit(ReactHostFactory(23, this))
}

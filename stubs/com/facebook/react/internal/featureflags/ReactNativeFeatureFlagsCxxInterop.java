/*
 * Stand-in for React Native's native feature-flag bridge (not served by any registry): it keeps the
 * provider that the app chose, where the native side would read its flags.
 */
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
    public static ReactNativeFeatureFlagsProvider provider;

    public static void override(ReactNativeFeatureFlagsProvider flags) {
        provider = flags;
    }
}

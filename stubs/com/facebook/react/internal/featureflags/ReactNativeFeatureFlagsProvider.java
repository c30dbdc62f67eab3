/*
 * Stand-in for React Native's feature-flag provider type (not served by any registry).
 */
package com.facebook.react.internal.featureflags;

public interface ReactNativeFeatureFlagsProvider {
}

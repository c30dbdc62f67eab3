/*
 * The feature-flag set of the stable channel.
 */
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class StableFeatureFlags implements ReactNativeFeatureFlagsProvider {
    public final int kind;

    public StableFeatureFlags(int kind) {
        this.kind = kind;
    }
}

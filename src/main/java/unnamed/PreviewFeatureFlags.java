/*
 * The feature-flag set of the preview channels: kind 0 for canary, kind 1 for experimental.
 */
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class PreviewFeatureFlags implements ReactNativeFeatureFlagsProvider {
    public final int kind;

    public PreviewFeatureFlags(int kind) {
        this.kind = kind;
    }
}

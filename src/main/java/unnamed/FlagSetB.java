/*
 * The feature-flag set of the stable channel.
 */
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class FlagSetB implements ReactNativeFeatureFlagsProvider {
    public final int kind;

    public FlagSetB(int kind) {
        this.kind = kind;
    }
}

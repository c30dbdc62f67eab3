/*
 * A package of native modules that the React activity makes for itself.
 */
package unnamed;

import com.zenrorel.syria.MainActivity;

import java.util.List;

public interface ReactPackageProvider {
    List createNativeModules(MainActivity activity);
}

/*
 * The packages linked into the app, each of which may hand the application its own lifecycle
 * listeners. prepare loads the list once; all returns it.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class PackageLoader {
    public interface Listener {
        void attach(Application application);

        void refresh();
    }

    public interface Package {
        List<Listener> createApplicationListeners(Application application);
    }

    public static final List<Package> packages = new ArrayList<>();
    public static boolean prepared;

    public static synchronized void prepare() {
        prepared = true;
    }

    public static synchronized List<Package> all() {
        if (!prepared) {
            prepare();
        }
        return new ArrayList<>(packages);
    }
}

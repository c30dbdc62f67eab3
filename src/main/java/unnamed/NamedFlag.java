/*
 * A named state with one flag telling whether a view covers it.
 */
package unnamed;

public class NamedFlag {
    public final String name;
    public final boolean coveredByView;

    public NamedFlag(String name, boolean coveredByView) {
        this.name = name;
        this.coveredByView = coveredByView;
    }
}

/*
 * A NamedFlag with one shared constant, INVISIBLE_FAKE, whose covered-by-view flag is false.
 */
package unnamed;

public final class VisibilityState extends NamedFlag {
    public static final VisibilityState INVISIBLE_FAKE = new VisibilityState("invisible_fake", false);

    public VisibilityState(String name, boolean coveredByView) {
        super(name, coveredByView);
    }
}

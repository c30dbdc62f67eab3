/*
 * A set of modules that its loader builds once, on first need.
 */
package unnamed;

public final class ModuleSet {
    public final NoArgFunction loader;
    public Object modules;

    public ModuleSet(NoArgFunction loader) {
        this.loader = loader;
    }
}

/*
 * Failures for a value that is needed before it has been set.
 */
package unnamed;

public final class Errors {
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}

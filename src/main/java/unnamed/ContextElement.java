/*
 * One element of an ExecutionContext, found there by its key.
 */
package unnamed;

public interface ContextElement {
    Object getKey();
}

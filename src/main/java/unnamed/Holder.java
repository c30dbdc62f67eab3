/*
 * The object that holds the function a lambda refers to and runs it on the given arguments.
 */
package unnamed;

public interface Holder {
    Object call(Object[] args);
}

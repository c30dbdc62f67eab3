/*
 * The object that declares the function a lambda refers to.
 */
package unnamed;

public interface Owner {
}

/*
 * Base of the reflection-backed elements (annotations, parameters); it holds no state.
 */
package unnamed;

public abstract class ReflectElement {
}

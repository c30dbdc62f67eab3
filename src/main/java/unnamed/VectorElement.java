/*
 * An element of a vector drawing.
 */
package unnamed;

public abstract class VectorElement {
}

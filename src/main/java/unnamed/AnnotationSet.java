/*
 * A set of type annotations. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class AnnotationSet {
}

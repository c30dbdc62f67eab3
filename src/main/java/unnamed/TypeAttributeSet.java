/*
 * The attributes attached to a type. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class TypeAttributeSet {
}

/*
 * The source element a declaration comes from. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class SourceMarker {
}

/*
 * The storage that scopes keep their computed members in. (Plain stand-in for the descriptor
 * model; it holds nothing.)
 */
package unnamed;

public final class ScopeStorage {
}

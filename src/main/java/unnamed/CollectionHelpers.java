/*
 * Base of the static collection helper classes; it holds no state and adds no members.
 */
package unnamed;

public abstract class CollectionHelpers {
}

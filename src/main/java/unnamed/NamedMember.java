/*
 * Something stored under a name.
 */
package unnamed;

public interface NamedMember {
    String getName();
}

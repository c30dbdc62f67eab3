/*
 * Holds a type's attributes.
 */
package unnamed;

public final class AttributeHolder {
    public final TypeAttributeSet attributes;

    /**
     * The field is final, so the holder always refers to the set it was built with.
     */
    public AttributeHolder(TypeAttributeSet attributes) {
        this.attributes = attributes;
    }
}

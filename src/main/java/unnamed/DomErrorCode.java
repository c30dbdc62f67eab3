/*
 * A numeric DOM error code; two codes are equal when their numbers are.
 */
package unnamed;

public final class DomErrorCode {
    public final int code;

    public DomErrorCode(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DomErrorCode && ((DomErrorCode) other).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DomErrorCode(" + code + ")";
    }
}

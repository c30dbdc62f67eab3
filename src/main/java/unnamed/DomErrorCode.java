/*
 * A numeric DOM error code.
 */
package unnamed;

public final class DomErrorCode {
    public final int code;

    public DomErrorCode(int code) {
        this.code = code;
    }
}

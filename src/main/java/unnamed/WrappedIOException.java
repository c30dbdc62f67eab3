/*
 * An unchecked exception that carries an IOException, both as its superclass cause and in two
 * fields.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException ioCause;

    public WrappedIOException(IOException cause) {
        super(cause);
        this.cause = cause;
        this.ioCause = cause;
    }
}

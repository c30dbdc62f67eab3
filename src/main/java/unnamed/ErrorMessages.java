/*
 * Messages of error results, each a format for its arguments.
 */
package unnamed;

public enum ErrorMessages {
    UNABLE_TO_SUBSTITUTE_TYPE("Unable to substitute type [%s]");

    public final String format;

    ErrorMessages(String format) {
        this.format = format;
    }
}

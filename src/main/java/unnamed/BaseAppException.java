/*
 * An abstract checked exception whose message is the given text as a String, or null when no text
 * is given.
 */
package unnamed;

public abstract class BaseAppException extends Exception {
    public static final int CODE = 0;

    public BaseAppException(CharSequence message, String bundledLocation) {
        super(message != null ? message.toString() : null);
    }
}

/*
 * Renders a throwable with its stack trace and causes.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableUtils {
    public static String stackTraceToString(Throwable thrown) {
        StringWriter writer = new StringWriter();
        thrown.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

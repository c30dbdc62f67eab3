/*
 * Reads a reader to its end.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Copies the reader into a string in 8192-character chunks until read returns -1; the reader stays
 * open.
 */
public final class ReaderUtils {
    public static String readText(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }
}

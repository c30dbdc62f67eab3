/*
 * Times of day as reports show them: to the second.
 */
package unnamed;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

public final class TimeFormatter {
    public static LocalTime truncate(LocalTime time) {
        return time.truncatedTo(ChronoUnit.SECONDS);
    }
}

/*
 * Something whose progress a ProgressListener hears of.
 */
package unnamed;

public interface ProgressSource {
}

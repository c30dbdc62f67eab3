/*
 * Three outcomes of a validation: passed, failed, or not performed.
 */
package unnamed;

public enum ValidationStatus {
  VALID,
  INVALID,
  SKIPPED
}

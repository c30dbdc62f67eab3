/*
 * Settings of a substitution; DEFAULT is the usual one. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class SubstitutionDefaults {
    public static final SubstitutionDefaults DEFAULT = new SubstitutionDefaults();
}

/*
 * The argument substitutor that a TypeLambda hands to a substitution: it holds the case and the
 * lambda that made it. (Plain stand-in for the descriptor model.)
 */
package unnamed;

public final class SubstitutionLambda {
    public final int kind;
    public final TypeLambda owner;

    public SubstitutionLambda(int kind, TypeLambda owner) {
        this.kind = kind;
        this.owner = owner;
    }
}

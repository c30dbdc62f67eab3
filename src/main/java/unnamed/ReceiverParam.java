/*
 * The receiver parameter of a class: the instance that its members are called on. (Plain stand-in
 * for the descriptor model.)
 */
package unnamed;

public final class ReceiverParam {
    public final ClassDecl owner;

    public ReceiverParam(ClassDecl owner) {
        this.owner = owner;
    }
}

/*
 * A declared class, with the one receiver parameter that stands for its instance. (Plain stand-in
 * for the descriptor model.)
 */
package unnamed;

public final class ClassDecl {
    public final String name;
    private final ReceiverParam thisReceiver;

    public ClassDecl(String name) {
        this.name = name;
        this.thisReceiver = new ReceiverParam(this);
    }

    public ReceiverParam thisReceiver() {
        return thisReceiver;
    }
}

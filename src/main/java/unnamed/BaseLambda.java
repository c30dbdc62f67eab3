/*
 * Base of lambdas that refer to a function of another object: call runs that function through the
 * lambda's holder.
 */
package unnamed;

public abstract class BaseLambda {
    public BaseLambda() {
    }

    // The arity of the function; the lambdas here take it from their interface.
    public BaseLambda(int arity) {
    }

    // Lambdas that refer to no other object's function have neither reference.
    public Owner getOwnerRef() {
        return null;
    }

    public Holder getHolder() {
        return null;
    }

    public final Object call(Object... args) {
        return getHolder().call(args);
    }
}

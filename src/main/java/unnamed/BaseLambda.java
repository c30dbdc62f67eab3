/*
 * Base of lambdas that refer to a function of another object: call runs that function through the
 * lambda's holder.
 */
package unnamed;

public abstract class BaseLambda {
    public abstract Owner getOwnerRef();

    public abstract Holder getHolder();

    public final Object call(Object... args) {
        return getHolder().call(args);
    }
}

/*
 * Keys of well-known context elements.
 */
package unnamed;

public final class CoroutineKeys {
    /**
     * As a plain Object it matches only itself as a key. toString just gives it a readable name.
     */
    public static final Object INTERCEPTOR = new Object() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };
}

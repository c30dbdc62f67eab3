/*
 * Failures raised by iterators.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Throws for an iterator read past its end; it never returns.
 */
public final class IteratorErrors {
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}

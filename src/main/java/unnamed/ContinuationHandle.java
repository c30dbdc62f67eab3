/*
 * A continuation: something that resumes later and runs in an ExecutionContext.
 */
package unnamed;

public interface ContinuationHandle {
    ExecutionContext getContext();
}

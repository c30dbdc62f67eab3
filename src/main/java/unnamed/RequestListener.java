/*
 * Hears how a request ends.
 */
package unnamed;

public interface RequestListener {
    void onRequestFailure(RequestContext requestContext, Throwable throwable);
}

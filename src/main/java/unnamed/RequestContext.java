/*
 * What a request runs in.
 */
package unnamed;

public class RequestContext {
}

/*
 * The status of an answer from the parents' server.
 */
package unnamed;

public final class HttpResponse {
    public final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}

/*
 * A data source fed by a producer's callback: results, the failure and progress of one request.
 * Variant 0 holds shared handles, so each result it takes is a clone of the one sent.
 */
package unnamed;

public final class DataCollector extends DataSourceBase {
    public final SettableRequestContext requestContext;
    public final RequestListener requestListener;
    public final int variant;

    public DataCollector(SettableRequestContext requestContext, RequestListener requestListener, int variant) {
        this.requestContext = requestContext;
        this.requestListener = requestListener;
        this.variant = variant;
    }

    public void dispatchResult(Object result, int status, RequestContext requestContext) {
        setResult(result, (status & AbstractCallback.IS_LAST) != 0);
    }

    public void reportProgress(float progress) {
        setProgress(progress);
    }
}

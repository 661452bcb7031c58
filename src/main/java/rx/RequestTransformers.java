package rx;

import io.reactivex.SingleTransformer;
import timber.log.Timber;

/**
 * Transformers for request singles.
 */
public final class RequestTransformers {
    private RequestTransformers() {
    }

    /** Logs a failure of the request with its url; the error still reaches the observer. */
    public static <T> SingleTransformer<T, T> forRequest(final String url) {
        return upstream -> upstream.doOnError(error -> Timber.tag("Request").e(error, "Request failed: %s", url));
    }
}

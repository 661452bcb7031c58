package retry;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;

/**
 * The retry policy in the form the hidden-name Single.retryWhen takes.
 */
public final class Backoff extends RetryPolicy implements mt.i_2<Flowable<Throwable>, Publisher<?>> {

    public Backoff(int maxRetries, long delayMillis) {
        super(maxRetries, delayMillis);
    }
}

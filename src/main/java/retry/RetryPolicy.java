package retry;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * A retryWhen handler: each failure is retried after a fixed delay, until maxRetries retries have
 * been made; the next failure is passed on. The count is kept per instance, so each request needs
 * its own policy.
 */
public class RetryPolicy implements Function<Flowable<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final long delayMillis;
    private final AtomicInteger retries = new AtomicInteger();

    public RetryPolicy(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (retries.incrementAndGet() <= maxRetries) {
                return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Flowable.error(error);
        });
    }
}

package retry;

/**
 * The state of a retry with a delay: how many attempts were made, how many are allowed, and how
 * long to wait before the next one.
 */
public class RetryState {
    public final int maxAttempts;
    public final long delayMillis;
    public int attempts;

    public RetryState(int maxAttempts, long delayMillis) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
    }
}

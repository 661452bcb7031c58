package app.library2;

/**
 * Maps a subscription result to the single that loads it.
 */
public interface SubscriptionResultFunction extends wu.Function1<Object, jt.w_2> {
}

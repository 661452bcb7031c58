package app.library2;

/**
 * Maps a subscription to the single that loads it.
 */
public interface SubscriptionFunction extends wu.Function1<Object, jt.w_2> {
}

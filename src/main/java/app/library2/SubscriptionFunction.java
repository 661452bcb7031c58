package app.library2;

import io.reactivex.SingleSource;

/**
 * Maps a subscription to the single that loads it.
 */
public interface SubscriptionFunction extends wu.Function1<Object, SingleSource> {
}

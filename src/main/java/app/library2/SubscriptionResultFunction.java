package app.library2;

import io.reactivex.SingleSource;

/**
 * Maps a subscription result to the single that loads it.
 */
public interface SubscriptionResultFunction extends wu.Function1<Object, SingleSource> {
}

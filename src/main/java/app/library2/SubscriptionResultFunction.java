package app.library2;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * Maps a subscription result to the single that loads it.
 */
public interface SubscriptionResultFunction extends Function1<Object, SingleSource> {
}

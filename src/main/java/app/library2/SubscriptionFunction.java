package app.library2;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * Maps a subscription to the single that loads it.
 */
public interface SubscriptionFunction extends Function1<Object, SingleSource> {
}

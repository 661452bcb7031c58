// Hidden name for RxJava 2's SubscriptionHelper (io.reactivex.internal.subscriptions): cancel(field) cancels the subscription held in field.
package au;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class f_2 {

    private f_2() {
    }

    /** Cancels the held subscription and marks the field cancelled; true if this call cancelled it. */
    @SuppressWarnings("unchecked")
    public static boolean cancel(AtomicReference<?> field) {
        return SubscriptionHelper.cancel((AtomicReference<Subscription>) field);
    }
}

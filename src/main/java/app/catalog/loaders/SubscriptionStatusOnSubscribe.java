package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/**
 * Source of the subscription status stream: fetches the service's subscription status when
 * subscribed and emits it; a failed fetch (null) completes empty.
 */
public final class SubscriptionStatusOnSubscribe implements MaybeOnSubscribe {
    public final Service service;

    public SubscriptionStatusOnSubscribe(Service service) {
        this.service = service;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        Object status = SubscriptionStatusApi.fetchSubscriptionStatus(service);
        if (status != null) {
            emitter.onSuccess(status);
        } else {
            emitter.onComplete();
        }
    }
}

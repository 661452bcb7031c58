package io;

import app.callbacks.SwitchConsumer;
import app.events.ServiceChangedEvent;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the cached list of the user's collections ("collections_cache") in step with the service:
 * on every service change the list is loaded again for the new service and the cache rewritten.
 */
public final class JsonCacheConsumer {

    /** Starts following service changes; dispose the result to stop. */
    public Disposable start() {
        return app.bus.EventBus.instance.listen(ServiceChangedEvent.class).subscribe(new SwitchConsumer(2, this));
    }
}

package rx;

import io.reactivex.Observable;

/**
 * Static event bus: listen gives the events of one type posted from then on. The same bus, and the
 * same events, as app.bus.EventBus.
 */
public final class RxBus {
    private RxBus() {
    }

    public static void post(Object event) {
        app.bus.EventBus.instance.post(event);
    }

    public static <T> Observable<T> listen(Class<T> type) {
        return app.bus.EventBus.instance.observable(type);
    }
}

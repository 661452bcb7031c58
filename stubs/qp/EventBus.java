// Stands for the project's event bus: the hidden name of app.bus.EventBus, sharing its events.
package qp;

public class EventBus extends app.bus.EventBus {

    public static final EventBus INSTANCE = new EventBus();

    /** The same bus, under the name Kotlin callers use. */
    public static final EventBus instance = INSTANCE;

    protected EventBus() {
    }

    /** Events of the given type posted from now on. */
    public static <T> jt.g_2<T> get(Class<T> type) {
        return INSTANCE.listen(type);
    }
}

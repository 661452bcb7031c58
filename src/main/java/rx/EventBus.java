package rx;

/**
 * App-wide event bus: post hands an event to every current listener of its type. The same bus, and
 * the same events, as app.bus.EventBus.
 */
public final class EventBus extends app.bus.EventBus {
    public static final EventBus instance = new EventBus();

    private EventBus() {
    }
}

package app.listener;

/**
 * Something that happened, delivered to a {@link Callback}.
 */
public interface Event {
}

package app.core;

/**
 * Something the user can back out of; backHandler, when set, is told once that happened.
 */
public abstract class Cancellable {
    public BackHandler backHandler;

    public interface BackHandler {
        void onCancelled();
    }
}

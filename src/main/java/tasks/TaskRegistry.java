package tasks;

/**
 * The kinds of work the app keeps in {@link Tasks#tasks} while it runs, so that starting new work
 * for the same key can cancel the old.
 */
public final class TaskRegistry {
    private TaskRegistry() {
    }

    /** Work that can be stopped before it finishes. */
    public interface Cancellable {
        void cancel();
    }
}

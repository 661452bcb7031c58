package tasks;

import java.util.HashMap;

/**
 * The running cancellable work of the app by key (such as a campaign id). Read and changed on the
 * main thread.
 */
public final class Tasks {
    public static final HashMap<String, TaskRegistry.Cancellable> tasks = new HashMap<>();

    private Tasks() {
    }
}

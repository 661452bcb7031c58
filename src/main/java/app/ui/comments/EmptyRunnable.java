package app.ui.comments;

/**
 * Used where a completion callback is required but nothing follows.
 */
public final class EmptyRunnable implements mt.a_2 {

    @Override
    public final void run() {
        // Nothing to do on completion.
    }
}

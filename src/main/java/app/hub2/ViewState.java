package app.hub2;

import app.core.DialogEvent;

/**
 * Three final subclasses mark a screen's error, empty and loading states, and each state is also a
 * DialogEvent.
 */
public abstract class ViewState extends DialogEvent {

    public static final class ErrorState extends ViewState {
    }

    public static final class EmptyState extends ViewState {
    }

    public static final class LoadingState extends ViewState {
    }
}

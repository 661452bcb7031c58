package listeners;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Opens the more menu of the page view.
 */
public final class MoreClickListener extends ToolbarActionListener {

    public MoreClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.More;
    }
}

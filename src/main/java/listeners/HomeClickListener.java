package listeners;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Home button of the tablet toolbar.
 */
public final class HomeClickListener extends ToolbarActionListener {

    public HomeClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.Home;
    }
}

package listeners;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Switches between single and double page mode.
 */
public final class PageModeClickListener extends ToolbarActionListener {

    public PageModeClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.PageMode;
    }
}

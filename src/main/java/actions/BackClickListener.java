package actions;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;
import listeners.ToolbarActionListener;

/**
 * Back button of the phone toolbar: asks the reader to go back.
 */
public final class BackClickListener extends ToolbarActionListener {

    public BackClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.Back;
    }
}

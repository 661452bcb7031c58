package listeners;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Back arrow shown in place of the home button: asks the reader to go back.
 */
public final class BackArrowClickListener extends ToolbarActionListener {

    public BackArrowClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.Back;
    }
}

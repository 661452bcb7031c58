package listeners;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Posts one toolbar action when its button is clicked. With anchor mode 1 the clicked view goes
 * with the event, so a popup can be anchored on it; any other mode posts the action without a view.
 */
public abstract class ToolbarActionListener implements View.OnClickListener {
    public static final int ANCHOR_ON_VIEW = 1;

    public final int anchorMode;
    public final PageViewToolbar toolbar;

    protected ToolbarActionListener(int anchorMode, PageViewToolbar toolbar) {
        this.anchorMode = anchorMode;
        this.toolbar = toolbar;
    }

    protected abstract UiActionEvent.Action action();

    @Override
    public void onClick(View view) {
        PageViewToolbar.postClick(action(), anchorMode == ANCHOR_ON_VIEW ? view : null);
    }
}

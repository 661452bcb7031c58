package listeners;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import app.events.UiActionEvent;

/**
 * Shows or hides the page slider.
 */
public final class PageSliderClickListener extends ToolbarActionListener {

    public PageSliderClickListener(int anchorMode, PageViewToolbar toolbar) {
        super(anchorMode, toolbar);
    }

    @Override
    protected UiActionEvent.Action action() {
        return UiActionEvent.Action.PageSlider;
    }
}

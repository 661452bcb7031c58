/*
 * Runs one of two click actions picked by the action code: 0 posts the Font UI action, and any
 * other code calls scrollSectionByPage(true) on a page slider.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import app.events.UiActionEvent;

public final class ViewGroupClickListener implements View.OnClickListener {

    public final int action;
    public final ViewGroup group;

    /**
     * Takes the group before the action, the reverse order of ActionClickListener and
     * ModeClickListener. For any action but 0 the group must be a PageSliderView, or the cast
     * throws.
     */
    public ViewGroupClickListener(ViewGroup group, int action) {
        this.action = action;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Action.Font);
                break;
            case 1:
            default:
                PageSliderView sliderView = (PageSliderView) group;
                sliderView.scrollSectionByPage(true);
                break;
        }

    }
}

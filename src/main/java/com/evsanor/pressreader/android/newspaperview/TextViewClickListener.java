/*
 * Switches the navigation panel out of view mode and then posts the TextView UI action, so the
 * panel is updated before the event is posted.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.events.UiActionEvent;

public final class TextViewClickListener implements View.OnClickListener {

    public final NewspaperViewNavigationPanel panel;

    public TextViewClickListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.setViewModeSelected(false);
        NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Action.TextView);
    }
}

/*
 * Posts the More UI action through the navigation panel's static helper on every click, whatever
 * view was clicked.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.events.UiActionEvent;

public final class MorePanelClickListener implements View.OnClickListener {

    public final NewspaperViewNavigationPanel panel;

    public MorePanelClickListener(NewspaperViewNavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        NewspaperViewNavigationPanel.postActionEvent(UiActionEvent.Action.More);
    }

}

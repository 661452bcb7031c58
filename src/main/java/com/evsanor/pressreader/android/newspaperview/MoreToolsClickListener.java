package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.events.UiActionEvent;

import com.guardian.editions.R;

/**
 * Reports the click as a More action. It passes the more-tools view found in the toolbar, not the
 * clicked view.
 */
public final class MoreToolsClickListener implements View.OnClickListener {
    public final PageViewToolbar toolbar;

    public MoreToolsClickListener(PageViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = PageViewToolbar.DEFAULT_VALUE;
        PageViewToolbar pageViewToolbar = this.toolbar;
        PageViewToolbar.postClick(UiActionEvent.Actions.More, pageViewToolbar.findViewById(R.id.tools_more));
    }
}

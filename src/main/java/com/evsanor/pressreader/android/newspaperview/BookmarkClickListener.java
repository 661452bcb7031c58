package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.events.UiActionEvent;

import com.guardian.editions.R;

public final class BookmarkClickListener implements View.OnClickListener {
    public final PageViewToolbar toolbar;

    public BookmarkClickListener(PageViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = PageViewToolbar.DEFAULT_VALUE;
        PageViewToolbar pageViewToolbar = this.toolbar;
        PageViewToolbar.postClick(UiActionEvent.Actions.Bookmarks, pageViewToolbar.findViewById(R.id.tools_bookmark));
    }
}

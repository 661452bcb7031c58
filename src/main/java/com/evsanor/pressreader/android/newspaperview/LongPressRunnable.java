package com.evsanor.pressreader.android.newspaperview;

import android.view.KeyEvent;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Delayed link tap. It opens the link for tag unless the last key event became a long press.
 */
public final class LongPressRunnable implements Runnable {
    public final BaseRenderView view;
    public final Object tag;

    public LongPressRunnable(BaseRenderView view, Object tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void run() {
        BaseRenderView baseRenderView = this.view;
        KeyEvent lastKeyEvent = baseRenderView.lastKeyEvent;
        // A null last key event counts as a plain tap.
        if (lastKeyEvent == null || !lastKeyEvent.isLongPress()) {
            ((NewspaperView.ArticleLinkListener) baseRenderView.listener).onLinkClick(tag);
        }
    }
}

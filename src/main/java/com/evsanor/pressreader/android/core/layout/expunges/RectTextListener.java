/*
 * Parses the text of each Rect element into a LayoutRect and adds it to the expunge in the holder,
 * which ExpungeStartListener set when the enclosing Expunge element started.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.EndTextElementListener;

import app.article.LayoutRect;

import app.core.BooleanFlag;

public final class RectTextListener implements EndTextElementListener {
    public final BooleanFlag<Expunge> expungeHolder;

    public RectTextListener(BooleanFlag<Expunge> expungeHolder) {
        this.expungeHolder = expungeHolder;
    }

    @Override
    public void end(String s) {
        LayoutRect rect = LayoutRect.parse(s);
        expungeHolder.value.rects.add(rect);
    }
}

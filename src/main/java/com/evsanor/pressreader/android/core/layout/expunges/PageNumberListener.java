/*
 * Stores the PageNumber attribute of each Page element in the shared holder. ExpungeStartListener
 * reads it there for the Expunge elements nested inside that Page.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.BooleanFlag;

import org.xml.sax.Attributes;

public final class PageNumberListener implements StartElementListener {
    public final BooleanFlag<Integer> pageNumberHolder;

    public PageNumberListener(BooleanFlag<Integer> pageNumberHolder) {
        this.pageNumberHolder = pageNumberHolder;
    }

    @Override
    public void start(Attributes attributes) {
        // Text that is not a number throws NumberFormatException.
        int pageNumber = Integer.valueOf(attributes.getValue("PageNumber"));
        pageNumberHolder.value = pageNumber;
    }
}

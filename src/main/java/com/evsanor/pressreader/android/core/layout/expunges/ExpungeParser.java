package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.Element;

import app.core.BooleanFlag;

import app.library3.Issue;

import java.util.ArrayList;

public final class ExpungeParser {
    /**
     * ExpungeStartListener fills this list during parsing, and ExpungeSaver reads it when the root
     * element ends.
     */
    public final ArrayList<Expunge> expunges = new ArrayList<>();

    public ExpungeParser(Issue item, Element rootElement) {
        rootElement.setEndElementListener(new ExpungeSaver(this, item));

        BooleanFlag<Integer> pageNumberHolder = new BooleanFlag<>();
        BooleanFlag<Expunge> expungeHolder = new BooleanFlag<>();
        Element expungeTag = rootElement.getChild("http://tempuri.org/", "Page");
        expungeTag.setStartElementListener(new PageNumberListener(pageNumberHolder));

        Element rectTag = expungeTag.getChild("http://tempuri.org/", "Expunge");
        rectTag.setStartElementListener(
                new ExpungeStartListener(
                        this,
                        expungeHolder,
                        item,
                        pageNumberHolder));
        rectTag.getChild("http://tempuri.org/", "Rect").
                setEndTextElementListener(new RectTextListener(expungeHolder));
    }
}

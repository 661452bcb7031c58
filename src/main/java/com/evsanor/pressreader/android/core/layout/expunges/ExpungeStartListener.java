/*
 * Builds an Expunge from the attributes of an Expunge element when the element starts, tagging it
 * with the issue id and the page number PageNumberListener last set. The new object goes into the
 * shared holder, so RectTextListener can add rectangles to it, and is appended to the parser's
 * list.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.BooleanFlag;

import app.library3.Issue;

import org.xml.sax.Attributes;

public final class ExpungeStartListener implements StartElementListener {
    public final ExpungeParser parser;
    public final BooleanFlag<Expunge> expungeHolder;
    public final Issue item;
    public final BooleanFlag<Integer> pageNumberHolder;

    public ExpungeStartListener(ExpungeParser parser,
                         BooleanFlag<Expunge> expungeHolder,
                         Issue item,
                         BooleanFlag<Integer> pageNumberHolder) {
        this.parser = parser;
        this.expungeHolder = expungeHolder;
        this.item = item;
        this.pageNumberHolder = pageNumberHolder;
    }

    @Override
    public void start(Attributes attributes) {
        Expunge item = new Expunge();
        // The holder is set before any child Rect text arrives; that text is attached to this
        // object.
        expungeHolder.value = item;
        item.id = this.item.id;
        // Always set here, because this listener fires only for Expunge elements inside a Page.
        item.pageNumber = pageNumberHolder.value;
        item.label = attributes.getValue("Label");
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric attribute.
        item.labelOrientation = Integer.parseInt(attributes.getValue("LabelOrientation"));
        item.fontName = attributes.getValue("FontName");
        item.fontSize = Integer.parseInt(attributes.getValue("FontSize"));
        // Forces full opacity on an RGB value. Example: 16711680 (0xFF0000) becomes 0xFFFF0000,
        // opaque red.
        item.fontColor = Integer.parseInt(attributes.getValue("FontColor")) | 0xFF000000;
        // valueOf needs the exact constant name, such as "Solid"; any other text throws
        // IllegalArgumentException.
        item.borderStyle = Expunge.BorderStyle.valueOf(attributes.getValue("BorderStyle"));
        item.borderThickness = Expunge.BorderThickness.valueOf(attributes.getValue("BorderThickness"));
        item.borderColor = Integer.parseInt(attributes.getValue("BorderColor")) | 0xFF000000;
        item.fillColor = Integer.parseInt(attributes.getValue("FillColor")) | 0xFF000000;

        parser.expunges.add(item);
    }
}

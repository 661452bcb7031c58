/*
 * At each matching element start, creates a new XmlRequest.NamedItem named from the name
 * attribute. It keeps the item in the shared BooleanFlag for CategoryTextListener to fill and
 * queues it on the static XmlRequest.pending list.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import app.core.BooleanFlag;

import java.util.LinkedList;

import org.xml.sax.Attributes;

public final class CategoryStartListener implements StartElementListener {
    public final BooleanFlag category;

    public CategoryStartListener(BooleanFlag category) {
        this.category = category;
    }

    @Override
    public final void start(Attributes attributes) {
        BooleanFlag booleanFlag = this.category;
        XmlRequest.NamedItem namedItem = new XmlRequest.NamedItem();
        booleanFlag.value = namedItem;
        namedItem.setName(attributes.getValue("name"));
        LinkedList list = XmlRequest.pending;
        // pending is static and shared across requests, so additions lock on the list itself.
        synchronized (list) {
            list.add((XmlRequest.NamedItem) booleanFlag.value);
        }
    }
}

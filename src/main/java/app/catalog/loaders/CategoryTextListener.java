/*
 * Writes the element's text into the NamedItem that CategoryStartListener last stored in the
 * shared BooleanFlag. That listener must have run first for the same element.
 */
package app.catalog.loaders;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class CategoryTextListener implements EndTextElementListener {
    public final BooleanFlag category;

    public CategoryTextListener(BooleanFlag category) {
        this.category = category;
    }

    @Override
    public final void end(String text) {
        ((XmlRequest.NamedItem) this.category.value).value = text;
    }
}

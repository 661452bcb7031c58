/*
 * Stores the text of its element in the shared XmlRequest's text field when the element ends, and
 * start does nothing. Each later matching element overwrites the previous text.
 */
package app.catalog.loaders;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

public final class TextFieldListener implements TextElementListener {
    public final XmlRequest parser;

    public TextFieldListener(XmlRequest xmlRequest) {
        this.parser = xmlRequest;
    }

    @Override
    public final void end(String text) {
        this.parser.text = text;
    }

    @Override
    public final void start(Attributes attributes) {
    }
}

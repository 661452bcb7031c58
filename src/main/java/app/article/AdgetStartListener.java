/*
 * SAX start listener that gives the parser a fresh Adget at each opening tag, so the later
 * listeners fill a new item instead of the previous one.
 */
package app.article;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class AdgetStartListener implements StartElementListener {
    public final Adget.AdgetXmlParser parser;

    public AdgetStartListener(Adget.AdgetXmlParser parser) {
        this.parser = parser;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        this.parser.adget = new Adget();
    }
}

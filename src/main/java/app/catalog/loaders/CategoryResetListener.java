/*
 * When its element starts, resets the shared XmlRequest's count, lastValue and devices list, so
 * data from an earlier element does not carry over.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class CategoryResetListener implements StartElementListener {
    public final XmlRequest parser;

    public CategoryResetListener(XmlRequest xmlRequest) {
        this.parser = xmlRequest;
    }

    @Override
    public final void start(Attributes attributes) {
        XmlRequest xmlRequest = this.parser;
        xmlRequest.count = 0;
        xmlRequest.lastValue = null;
        xmlRequest.devices.clear();
    }
}

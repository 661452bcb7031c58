/*
 * Turns each matched XML element's id, lat, lng and radius attributes into a HotspotLocation. Each
 * one is appended to the list given at construction, which the caller keeps.
 */
package app.mirovik;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.mirovik.model.HotspotLocation;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class HotspotListParser implements StartElementListener {
    public final List locations;

    public HotspotListParser(final ArrayList locations) {
        this.locations = locations;
    }

    @Override
    public final void start(final Attributes attributes) {
        final List locations = this.locations;
        try {
            final String id = attributes.getValue("id");
            final double latitude = Double.parseDouble(attributes.getValue("lat"));
            final double longitude = Double.parseDouble(attributes.getValue("lng"));
            // The add runs only after all values parse. A missing or non-numeric lat, lng or
            // radius throws, the exception goes to xz.a_2.a, and that element is skipped.
            locations.add(new HotspotLocation(id, latitude, longitude, Long.parseLong(attributes.getValue("radius"))));
        }
        catch (Exception ex) {
            xz.a_2.a(ex);
        }
    }
}

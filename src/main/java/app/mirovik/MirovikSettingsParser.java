/*
 * Reads one settings element, sets HotspotManager.scanEnabled, and builds a fresh HotSpotStatus
 * from the sponsorship, mirovik and notification attributes. The status reaches the BooleanFlag's
 * value field only at the very end, so a throw before that leaves the holder's earlier value in
 * place.
 */
package app.mirovik;

import android.sax.StartElementListener;
import android.text.TextUtils;

import app.status.HotSpotStatus;

import org.xml.sax.Attributes;

import app.core.BooleanFlag;

public final class MirovikSettingsParser implements StartElementListener {
    public final HotspotManager manager;
    public final BooleanFlag statusHolder;

    public MirovikSettingsParser(final HotspotManager manager, final BooleanFlag statusHolder) {
        this.manager = manager;
        this.statusHolder = statusHolder;
    }

    @Override
    public final void start(final Attributes attributes) {
        final HotspotManager manager = this.manager;
        final BooleanFlag statusHolder = this.statusHolder;
        // Only the exact string "1" enables scanning; a missing attribute gives false. This is set
        // before anything can throw, so it holds even if the sponsorship parse fails.
        manager.scanEnabled = "1".equals(attributes.getValue("mirovik-enabled"));
        final HotSpotStatus status = new HotSpotStatus(0);
        status.notificationEnabled = true;
        // A missing or non-numeric value makes parseInt throw, and nothing here catches it, so the
        // status is never published. For example, "3" takes the 2-or-3 branch and sets state 4.
        final int sponsorship = Integer.parseInt(attributes.getValue("sponsorship"));
        // Mapping: 0→0, 1→1, 2 or 3→4, 4→2, 5→5. Any other value leaves the state as the
        // constructor set it.
        if (sponsorship != 0) {
            if (sponsorship != 1) {
                if (sponsorship != 2 && sponsorship != 3) {
                    if (sponsorship != 4) {
                        if (sponsorship == 5) {
                            status.state = 5;
                        }
                    }
                    else {
                        status.state = 2;
                    }
                }
                else {
                    status.state = 4;
                }
            }
            else {
                status.state = 1;
            }
        }
        else {
            status.state = 0;
        }
        status.country = attributes.getValue("current-country");
        status.name = attributes.getValue("mirovik-name");
        status.industry = attributes.getValue("mirovik-industry");
        status.message = attributes.getValue("mirovik-message");
        status.id = attributes.getValue("mirovik-id");
        // Overrides the true set earlier. Only "0" turns notifications off, so a missing attribute
        // leaves them on.
        status.notificationEnabled = !"0".equals(attributes.getValue("notification-enabled"));
        try {
            // A missing expiration leaves the field as constructed. A non-numeric one goes to
            // xz.a_2.a and the parse continues.
            final String value = attributes.getValue("radiant-expiration");
            if (value != null) {
                status.radiantExpiration = Long.parseLong(value);
            }
        }
        catch (Exception ex) {
            xz.a_2.a(ex);
        }
        // An empty or missing id falls back to "0".
        if (TextUtils.isEmpty(status.id)) {
            status.id = "0";
        }
        statusHolder.value = status;
    }
}

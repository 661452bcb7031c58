/*
 * Status observer that forwards each manager event to a hotspot floating button fixed at
 * construction. It copies the state out of the pair's first element into the button's own status
 * type and passes the second element, cast to Boolean, unchanged.
 */
package app.dralalia;

import android.util.Pair;

import app.mirovik.HotspotManager;
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

public final class HotSpotPairConsumer implements HotspotManager.StatusObserver {
    public final HotSpotFloatingButton button;

    public HotSpotPairConsumer(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public final void accept(Pair event) {
        // The manager reports its own status type; the button reads the hotspot-zone one.
        app.status.HotSpotStatus status = (app.status.HotSpotStatus) event.first;
        button.updateIcon(new Pair<>(new hotzonestatus.HotSpotStatus(status.state), (Boolean) event.second));
    }
}

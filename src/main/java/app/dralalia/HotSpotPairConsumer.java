package app.dralalia;

import android.util.Pair;

import app.mirovik.HotspotManager;
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

/**
 * Passes each status event to the button. The event must be a Pair, or the cast throws.
 */
public final class HotSpotPairConsumer implements HotspotManager.StatusObserver {
    public final HotSpotFloatingButton button;

    public HotSpotPairConsumer(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public final void accept(Object event) {
        button.updateIcon((Pair) event);
    }
}

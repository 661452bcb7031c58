/*
 * Reads element text as a refresh interval in seconds, stores it on HotspotManager in
 * milliseconds, and reschedules message 1 after that delay.
 */
package app.mirovik;

import android.sax.EndTextElementListener;

public final class MirovikDelayParser implements EndTextElementListener {
    public final HotspotManager manager;

    public MirovikDelayParser(final HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public final void end(final String s) {
        final HotspotManager manager = this.manager;
        // For example, "30" gives 30000 ms. The multiplication is in int, so text above 2147483
        // wraps around, and non-numeric text throws uncaught.
        manager.refreshIntervalMs = Integer.parseInt(s) * 1000;
        manager.handler.removeMessages(1);
        manager.handler.sendEmptyMessageDelayed(1, manager.refreshIntervalMs);
    }
}

/*
 * Reachable-services listener that ignores the list it receives. When the manager's
 * statusSubject.r() is true, it reschedules message 1 to fire in 250 ms.
 */
package app.mirovik;

import android.os.Handler;

import app.core.ServiceReachabilityMonitor;

import java.util.List;

public final class MirovikResultConsumer implements ServiceReachabilityMonitor.ReachableServicesListener {
    public final HotspotManager manager;

    public MirovikResultConsumer(final HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(final List o) {
        final List list = o;
        final HotspotManager manager = this.manager;
        if (manager.statusSubject.r()) {
            final Handler handler = manager.handler;
            // Removing first means a burst of updates leaves one pending message, timed 250 ms
            // after the latest update.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 250L);
        }
    }
}

package app.reachability

import android.util.Pair
import app.mirovik.HotspotManager
import app.status.HotSpotStatus

/**
 * Ignores the Pair it receives and re-reads the owner's mirovik status instead.
 */
class MirovikConsumer(
    val owner: ReachabilityPresenter
) : HotspotManager.StatusObserver {

    override fun accept(p: Pair<HotSpotStatus, Boolean>) {
        with(owner) {
            // An active mirovik is enough to decide the state, so refresh() and its subscription
            // status load are skipped.
            if (mirovikController.currentStatus.isActive()) {
                updateState()
            } else {
                refresh()
            }
        }
    }

}

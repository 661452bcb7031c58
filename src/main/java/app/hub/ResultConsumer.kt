/*
 * Handles each hotspot status update in two steps. First it sends a MirovikStatusChanged event
 * carrying the status to the hub view model. Then, after calling d1_2.a(), it posts an i_2 built
 * from the view model and the whole pair onto the d1_2.a handler.
 */
package app.hub

import android.os.Handler
import android.util.Pair
import app.mirovik.HotspotManager
import app.status.HotSpotStatus
import com.braze.ui.inappmessage.i_2
import com.google.android.gms.internal.play_billing.d1_2

class ResultConsumer(val viewModel: PublicationsHubViewModel) : HotspotManager.StatusObserver {

    override fun accept(result: Pair<HotSpotStatus, Boolean>) {
        viewModel.handleEvent(
                PublicationsHubViewModel.PublicationsHubEvent.MirovikStatusChanged(result.first))
        d1_2.a()
        val handler: Handler = d1_2.a
        handler.post(i_2(1, viewModel, result))
    }
}

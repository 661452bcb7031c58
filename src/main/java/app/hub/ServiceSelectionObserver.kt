/*
 * Watches service selections for one publication cid. When the service differs from the one in the
 * shared ref, it records the new service and persists its id under a per-cid preference key. It
 * then refreshes the publication state, favorite status and subscribe button.
 */
package app.hub

import androidx.lifecycle.b0_2
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import kotlin.jvm.internal.Ref

class ServiceSelectionObserver(
        val lastSelectedService: Ref.ObjectRef<Service?>,
        val cid: String,
        val viewModel: PublicationViewModel,
) : b0_2<Any?> {

    override fun a(value: Any?) {
        // A null or non-Service value fails this cast.
        val service = value as Service
        // Re-delivery of the same service is ignored, so the preference write and refreshes run
        // only on an actual change.
        if (service != lastSelectedService.element) {
            lastSelectedService.element = service
            val manager = PressReaderApp.instance.userSettings
            val key = "Order-PreferService-$cid"
            // SharedPreferences apply() commits asynchronously, so the write is not guaranteed on
            // disk when the refreshes below run.
            manager.preferences.edit()
                    .putLong(key, service.id)
                    .apply()
            viewModel.initPublicationState(cid)
            viewModel.refreshFavoriteStatus()
            viewModel.updateSubscribeButton()
        }
    }
}

package radio.di

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.component.CoreComponentImpl
import app.di4.PressReaderApp
import app.statistics.ReadingSessionTracker
import app.stats.ReadingStats
import javax.inject.Provider
import radio.service.PlaybackServiceConnection
import radio.ui.RadioViewModel

/**
 * The radio screen's component, built by hand from the app's core component: its view-model
 * factory makes the player's view model with a fresh link to the app's media browser service and
 * a reading-time tracker for the "Radio" view.
 */
class FragmentComponentImpl(private val core: CoreComponentImpl) {

    private val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(RadioViewModel::class.java)) {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
            val context = core.context()
            val serviceManager = core.serviceManager()
            val tracker = ReadingSessionTracker(
                PressReaderApp.getInstance().statsManager.get(),
                ReadingStats("Radio", 1)
            )
            val connection = PlaybackServiceConnection(context, playbackService(context), serviceManager, tracker)
            return modelClass.cast(RadioViewModel(connection, serviceManager, tracker))!!
        }
    }

    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider { viewModelFactory }

    /**
     * The app's own media browser service, as the manifest declares it; without one the name
     * points at no service and the browser's connection fails.
     */
    private fun playbackService(context: Context): ComponentName {
        val intent = Intent(SERVICE_INTERFACE).setPackage(context.packageName)
        val info = context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo
        return if (info != null) ComponentName(info.packageName, info.name) else ComponentName(context.packageName, SERVICE_INTERFACE)
    }

    private companion object {
        /** The action a media browser service answers to. */
        const val SERVICE_INTERFACE = "android.media.browse.MediaBrowserService"
    }
}

package app.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.startup.AppConfiguration
import app.startup.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Holds the About screen's configuration and version, and turns the screen's taps into navigation
 * intents: the version text closes the screen, a link opens its url.
 */
class AboutViewModel(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings
) : ViewModel() {

    private val _state = MutableStateFlow<AboutState>(AboutState.Loading)
    val state: StateFlow<AboutState>
        get() = _state

    private val _intents = Channel<NavigationEvent>(Channel.BUFFERED)
    val intents: Flow<NavigationEvent> = _intents.receiveAsFlow()

    /** Whether the logos take the theme's colour instead of their own. */
    val tintEnabled: Boolean
        get() = appConfiguration.home.tintLogo || appConfiguration.homeConfig.tintToolbarLogo

    init {
        _state.value = AboutState.ConfigurationState(appConfiguration, versionText())
    }

    fun sendEvent(event: AboutEvent) {
        val intent = when (event) {
            AboutEvent.OnButtonClicked -> NavigationEvent.Close
            is AboutEvent.OnUrlItemClicked -> NavigationEvent.OpenUrl(event.url)
        }
        viewModelScope.launch { _intents.send(intent) }
    }

    /** The version name; with debugging on, the build number follows it, as in "5.1 (1234)". */
    private fun versionText(): String {
        val version = appConfiguration.appVersion
        return if (userSettings.isDebugEnabled()) "$version (${appConfiguration.buildNumber()})" else version
    }
}

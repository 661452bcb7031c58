package app.homefeed

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.startup.AppConfiguration
import app.startup.UserSettings

/**
 * State of the news (home feed) screen, with the configuration, settings and tracker it reads.
 */
class NewsViewModel(
    val configuration: AppConfiguration,
    val userSettings: UserSettings,
    val tracker: AnalyticsTracker,
) : ViewModel()

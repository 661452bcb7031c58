package app.feed

import androidx.lifecycle.ViewModel
import app.startup.UserSettings
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler

/**
 * State of a feed screen; links tapped in the feed go through the deep link handler.
 */
class FeedViewModel(val deepLinkHandler: DeepLinkHandler, val userSettings: UserSettings) : ViewModel()

package settings

import app.di4.PressReaderApp
import app.startup.AppConfiguration

/** The app's settings that screens read directly, taken from the app configuration. */
object AppSettings {

    /** How the home screen's feed is organised (publications, RSS with tabs or a menu). */
    val feedType: AppConfiguration.FeedType
        get() = PressReaderApp.getInstance().appConfiguration.homeConfig.feedType
}

package data

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.analytics.AnalyticsTracker
import app.startup.UserSettings

/** The settings view; the app component fills in its user settings and analytics tracker. */
open class SettingsView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var userSettings: UserSettings
    lateinit var analyticsTracker: AnalyticsTracker
}

package start

import android.util.Log
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The trackers App registers get the app's events: the start's splash and an opened article are
 * screen views in the analytics sink (the Firebase stand-in, which writes each event to its log).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : StartedAppTest() {
    @Test
    fun theSplashAndAnOpenedArticleAreScreenViews() {
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openHomeCard(main, "Storm warning for the coast")
        StartedApp.idle(20)

        val events = ShadowLog.getLogsForTag("FA").map { it.msg }
        assertTrue(events.toString(), events.any { it.startsWith("Logging event: screen_view") && it.contains("screen_name=screen_splash") })
        assertTrue(events.toString(), events.any { it.startsWith("Logging event: screen_view") && it.contains("screen_name=Storm warning for the coast") })
    }
}

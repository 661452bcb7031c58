package start

import android.util.Log
import app.article2.ArticleParser
import app.di4.PressReaderApp
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The trackers App registers get the app's events: the start's splash and an opened article are
 * screen views in the analytics sink (the Firebase stand-in, which writes each event to its log),
 * and an article of an issue page without a section is tracked as well.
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

        // an article of an issue page without a section is tracked too, without throwing
        val article = ArticleParser.parseArticle(JsonParser.parseString(
            """{"Id":"q1","ArticleId":"q1","Title":"Quiet day","Rate":0,"Blocks":["Nothing happened."],"PageName":"1","Page":1,""" +
                """"Issue":{"issueVer":0,"date":"2026-12-14T00:00:00","newspaper":{"cid":"d001","name":"Daily Courier"}}}"""
        ).asJsonObject)
        PressReaderApp.getInstance().analyticsManager.trackOpen(main, article)
    }
}

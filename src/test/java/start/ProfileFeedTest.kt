package start

import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build whose home feed is a user's profile (`homeFeed.profileId`), Home lists that profile's
 * activity from the stand-in (social/profiles/{id}/feed): the articles its user saved, the last
 * saved first, and not the latest news.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFeedTest : StartedAppTest() {
    @Test
    fun homeListsTheProfilesArticles() {
        StartedApp.server.addUser("editor", "secret", "Ed", "Itor", "ed@example.com")
        StartedApp.server.addArticle("a3", "Courier front page", "The front page of the day.")
        StartedApp.server.saveArticle("editor", "Picks", "a1")
        StartedApp.server.saveArticle("editor", "Picks", "a3")
        PressReaderApp.instance.appConfiguration.homeFeed.profileId = StartedApp.server.accountNumber("editor")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Courier front page") }
        val headlines = StartedApp.listTexts(main) { it in listOf("Courier front page", "Harbour bridge reopens", "Storm warning for the coast") }
        assertEquals(listOf("Courier front page", "Harbour bridge reopens"), headlines)
    }
}

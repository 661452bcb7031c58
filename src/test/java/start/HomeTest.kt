package start

import android.view.View
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After signing in, Home shows the service's latest news, newest article first; a card opens its
 * article in the pager (headline and text), and the next page is the feed's next article.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest : StartedAppTest() {
    @Test
    fun homeShowsTheLatestNewsAndACardOpensItsArticle() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Storm warning for the coast") }

        val home = StartedApp.texts(main.window.decorView).map { it.trim() }
        assertTrue(home.toString(), home.containsAll(listOf("Storm warning for the coast", "Forecasters expect strong winds tonight.")))

        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")
        assertEquals("Storm warning for the coast", reader.article?.getCover(true)?.text)
        assertEquals(listOf("Storm warning for the coast", "Forecasters expect strong winds tonight."), StartedApp.texts(reader.requireView()))

        // the next button pages on to the feed's next article
        reader.requireView().findViewById<View>(R.id.b_next)!!.performClick()
        val next = listOf("Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        StartedApp.idle(200) { StartedApp.texts(reader.requireView()) == next }
        assertEquals(next, StartedApp.texts(reader.requireView()))
    }
}

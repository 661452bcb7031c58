package start

import android.view.View
import android.widget.TextView
import app.home.HomeFragment2
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * After signing in, Home shows the service's latest news, newest article first, its hub set up
 * from the service's settings; a card opens its article in the pager (headline and text), a tap on
 * the article hides and shows its toolbars, the next page is the feed's next article, and its
 * headline opens the article's menu.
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
        // the hub took the service's settings before loading its titles: the images address (get-images-url)
        val hub = StartedApp.fragments(main).filterIsInstance<HomeFragment2>().single().viewModel
        StartedApp.idle { hub.currentCid != null }
        assertEquals(StartedApp.server.baseUrl + "/images/", hub.currentCid)

        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")
        assertEquals("Storm warning for the coast", reader.article?.getCover(true)?.text)
        assertEquals(listOf("Storm warning for the coast", "Forecasters expect strong winds tonight."), StartedApp.texts(reader.requireView()))

        // a tap on the article hides the toolbars over and under it, a second tap brings them back
        val toolbars = listOf(R.id.toolbar, R.id.bottom_toolbar).map { reader.requireView().findViewById<View>(it) }
        val article = StartedApp.views(reader.requireView()).first { it is TextView && it.text == "Forecasters expect strong winds tonight." }.parent as View
        article.performClick()
        assertTrue(toolbars.all { it.visibility == View.GONE })
        article.performClick()
        assertTrue(toolbars.all { it.visibility == View.VISIBLE })

        // the next button pages on to the feed's next article
        reader.requireView().findViewById<View>(R.id.b_next)!!.performClick()
        val next = listOf("Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        StartedApp.idle(200) { StartedApp.texts(reader.requireView()) == next }
        assertEquals(next, StartedApp.texts(reader.requireView()))

        // its headline opens the article's menu
        StartedApp.views(reader.requireView()).first { it is TextView && it.text == next[0] }.performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}

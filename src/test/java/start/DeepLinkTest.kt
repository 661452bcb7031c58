package start

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.collection.CollectionFragment
import app.details.LocalStoreHubFragment
import app.details.PublicationDetailsFragment
import app.ixdadex.ArticleCommentFragment
import app.layout.MyLibraryFragment
import app.layout.OemOrderFragment
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A web link handed to the running app opens the screen its path names, as the service resolves
 * it: a title (with an issue's date, or its text view), a title a catalog path names, an article, a
 * channel's collection and the catalog (a dated link orders that issue on its order screen); a publication the service can't resolve opens nothing. The
 * app's own library link opens the library screen, and a link that starts the app opens its screen
 * once the start is done.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : StartedAppTest() {
    @Test
    fun linksOpenTheirScreens() {
        StartedApp.server.addArticle("123", "Lighthouse keeper retires", "After forty years.", "d001", "20261214")
        StartedApp.server.saveArticle("reader", "Travel", "a1")
        // a link that starts the app opens its screen once the start (here the sign-in) is done
        StartedApp.bindableDownloads()
        val controller = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library"))).setup()
        val main = controller.get()
        StartedApp.idle()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Saved articles") }
        assertTrue(StartedApp.fragments(main).any { it is MyLibraryFragment })

        /** Hands [link] to the running app and waits for a new screen of type [T] showing [text]. */
        fun <T : Fragment> open(link: String, type: Class<T>, text: String): T? {
            val before = StartedApp.fragments(main).toSet()
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            fun shown() = StartedApp.fragments(main).filter { type.isInstance(it) && it.view != null && it !in before }.lastOrNull()
            StartedApp.idle(200) { shown()?.let { StartedApp.texts(it.requireView()).contains(text) } == true }
            return shown()?.takeIf { StartedApp.texts(it.requireView()).contains(text) }?.let(type::cast)
        }

        // a publication the service can't resolve opens nothing
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/gb/no-such-paper")))
        StartedApp.idle(40)
        assertFalse(StartedApp.fragments(main).any { it is PublicationDetailsFragment || it is LocalStoreHubFragment })

        assertTrue(open("https://example.org/catalog", LocalStoreHubFragment::class.java, "Daily Courier") != null)

        // a title: its details; at an issue's date, and in its text view: the order screen of that issue
        assertEquals("d001", open("https://example.org/gb/daily-courier", PublicationDetailsFragment::class.java, "Latest issue")?.viewModel?.cid)
        for (link in listOf("https://example.org/gb/daily-courier/20261213", "https://example.org/gb/daily-courier/20261213/textview")) {
            val order = open(link, OemOrderFragment::class.java, "Sun, Dec 13, 2026")
            assertEquals(link, "d001", order?.arguments?.getString("new_order_cid"))
        }
        // a catalog path naming a country and a title: that title's details
        assertEquals("m002", open("https://example.org/catalog/us/weekly-review", PublicationDetailsFragment::class.java, "Weekly Review")?.viewModel?.cid)

        // an article of an issue opens in its details screen
        assertTrue(open("https://example.org/gb/daily-courier/20261214/123", ArticleCommentFragment::class.java, "Lighthouse keeper retires") != null)

        // a channel: the user's collection of that profile
        val channel = "https://example.org/@" + StartedApp.server.accountNumber("reader") + "/c1"
        assertTrue(open(channel, CollectionFragment::class.java, "Harbour bridge reopens") != null)

        // the app's own library link opens the library screen with its downloads and saved articles
        assertTrue(open("newsstand://library", MyLibraryFragment::class.java, "Saved articles") != null)
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("My downloads", "Saved articles")))
    }
}

package start

import android.content.Intent
import android.net.Uri
import app.details.LocalStoreHubFragment
import app.layout.MyLibraryFragment
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A web link handed to the running app opens the screen its path names: a publication the
 * service can't resolve opens nothing, /catalog opens the Catalog, and the app's own library link
 * the library screen; a link that starts the app opens its screen once the start is done.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : StartedAppTest() {
    @Test
    fun linksOpenTheCatalogAndTheLibraryAndAnUnknownPublicationNothing() {
        // a link that starts the app opens its screen once the start (here the sign-in) is done
        val controller = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library"))).setup()
        val main = controller.get()
        StartedApp.idle()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Saved articles") }
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is MyLibraryFragment })
        fun catalogShown() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is LocalStoreHubFragment }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/gb/no-such-paper")))
        StartedApp.idle(40)
        assertFalse(catalogShown())

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/catalog")))
        StartedApp.idle { catalogShown() && StartedApp.texts(main.window.decorView).contains("Daily Courier") }
        assertTrue(catalogShown())
        assertTrue(StartedApp.texts(main.window.decorView).contains("Daily Courier"))

        // the app's own library link opens the library screen with its downloads and saved articles
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Saved articles") }
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is MyLibraryFragment })
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("My downloads", "Saved articles")))
    }
}

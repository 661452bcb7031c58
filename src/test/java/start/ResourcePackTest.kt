package start

import app.resources.ResourceDownloader
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Started signed in, `Main` fetches the resource packs that get-base-urls names into the app's
 * resources folder; a pack already there is fetched again only when a newer version is named.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePackTest : StartedAppTest() {
    @Test
    fun packsAreFetchedOnceAndAgainForANewerVersion() {
        val server = StartedApp.server
        server.addResource("dialogs", "1.0", mapOf("alert3.html" to "first"))
        StartedApp.launchSignedIn().pause().stop().destroy()
        val alert = File(ResourceDownloader.resourcesByKey["dialogs"]!!.resourceDir, "alert3.html")
        fun start(done: () -> Boolean) {
            Robolectric.buildActivity(Main::class.java).setup().pause().stop().destroy()
            StartedApp.idle(200, done)
        }
        start { alert.isFile && alert.readText() == "first" }
        assertEquals("first", alert.readText())

        // the same version again is not fetched, though its files changed; the text view's pack, new, is
        server.addResource("dialogs", "1.0", mapOf("alert3.html" to "changed"))
        server.addResource("online-view-files", "2.1", mapOf("ftvhtmlmain.html" to "text view"))
        start { ResourceDownloader.filesResource.isDownloaded() }
        synchronized(ResourceDownloader.resourcesByKey) {}
        assertEquals("text view", File(ResourceDownloader.filesResource.resourceDir, "ftvhtmlmain.html").readText())
        assertEquals("first", alert.readText())

        server.addResource("dialogs", "1.1", mapOf("alert3.html" to "second"))
        start { alert.readText() == "second" }
        assertEquals("second", alert.readText())
    }
}

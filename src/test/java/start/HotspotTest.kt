package start

import android.os.Looper
import android.view.View
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * In a build with hot spots, a title's details ask the stand-in where the user's device is
 * (get-hotspot-status): at a hot spot that sponsors access, the app keeps its status, and the hub's
 * hot spot button shows, until a later status finds the device away from it.
 */
@RunWith(RobolectricTestRunner::class)
class HotspotTest : StartedAppTest() {
    @Test
    fun theHubShowsTheHotspotTheDeviceIsAt() {
        val main = StartedApp.launchSignedIn().get()
        val configuration = PressReaderApp.getInstance().getAppConfiguration()
        configuration.remoteConfig.hotspotEnabled = true
        configuration.hotspot.disabled = false
        StartedApp.server.addHotspot("h1", "Harbour Cafe", 1, "Read for free at the Harbour Cafe")
        StartedApp.server.enterHotspot("reader", "h1")

        // a title's details ask for the status, to tell whether its issues come free here
        StartedApp.openDetails(main, "Daily Courier")
        val controller = PressReaderApp.getInstance().getHotspotController()
        // the request waits a quarter of a second on the main looper, whose clock moves only when told
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        StartedApp.idle(200) { controller.currentStatus.state == 1 }
        assertEquals("h1", controller.currentStatus.id)
        assertEquals("Read for free at the Harbour Cafe", controller.currentStatus.message)
        // the Catalog tab's hub, made again, draws its hot spot button from that status
        StartedApp.openTab(main, 0)
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.views(main.window.decorView).any { it is HotSpotFloatingButton && it.visibility == View.VISIBLE } }
        val button = StartedApp.views(main.window.decorView).filterIsInstance<HotSpotFloatingButton>().single()
        assertTrue(button.visibility == View.VISIBLE)

        // the device leaves the hot spot: the status asked again hides the button
        StartedApp.server.enterHotspot("reader", null)
        controller.requestRefresh()
        StartedApp.idle(200) { controller.currentStatus.state != 1 && button.visibility != View.VISIBLE }
        assertTrue(button.visibility != View.VISIBLE)
    }
}

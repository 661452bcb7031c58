package start

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.di4.PressReaderApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After signing in, the library tab and the More tab (settings) open and work. */
@RunWith(RobolectricTestRunner::class)
class TabsTest : StartedAppTest() {
    @Test
    fun libraryShowsDownloadsAndSettingsSaveWifiOnly() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")

        StartedApp.openTab(main, 2)
        StartedApp.idle(200) { StartedApp.texts(main.window.decorView).containsAll(listOf("My downloads", "No downloaded issues yet.")) }
        val library = StartedApp.texts(main.window.decorView)
        assertTrue(library.toString(), library.containsAll(listOf("My downloads", "No downloaded issues yet.")))

        StartedApp.openTab(main, 3)
        val root = main.window.decorView
        assertTrue(StartedApp.texts(root).contains("reader"))
        val label = StartedApp.views(root).filterIsInstance<TextView>().first { it.text == "Download over Wi-Fi only" }
        var row: View = label
        while (StartedApp.views(row).none { it is CompoundButton }) row = row.parent as View
        StartedApp.views(row).filterIsInstance<CompoundButton>().first().performClick()
        StartedApp.idle()
        assertTrue(PressReaderApp.getInstance().getUserSettings().isWifiOnly())
    }
}

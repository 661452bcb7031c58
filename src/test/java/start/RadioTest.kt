package start

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import radio.ui.RadioFragment

/** A downloaded issue's listen button in the library screen opens the radio on that issue. */
@RunWith(RobolectricTestRunner::class)
class RadioTest : StartedAppTest() {
    @Test
    fun theLibrarysListenButtonOpensTheRadioOnTheIssue() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        StartedApp.downloadIssue(main)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
        StartedApp.idle { StartedApp.views(main.window.decorView).any { it is MyLibraryListItemView } }
        val cell = StartedApp.views(main.window.decorView).filterIsInstance<MyLibraryListItemView>().single()
        val listen = cell.findViewById<ImageButton>(R.id.item_listen)
        assertTrue(listen.isEnabled)
        // no media browser service answers here (the tree has none): binding to it fails, as on a device
        shadowOf(main.application).declareComponentUnbindable(ComponentName(main.packageName, "android.media.browse.MediaBrowserService"))
        listen.performClick()
        StartedApp.idle { StartedApp.fragments(main).any { it is RadioFragment } }
        val radio = StartedApp.fragments(main).filterIsInstance<RadioFragment>().single()
        assertEquals("d001", radio.requireArguments().getString("issue_cid"))
        assertEquals("20261214", radio.requireArguments().getString("issue_date"))
        assertEquals("com.guardian.editions", radio.requireArguments().getString("issue_service_name"))
    }
}

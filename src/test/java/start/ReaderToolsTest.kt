package start

import android.content.ComponentName
import android.view.View
import android.widget.PopupWindow
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radio.ui.RadioFragment

/**
 * With articles on its pages, the reader's toolbar offers listen and more: listen opens the radio
 * on the issue over the pages, as the library's listen button does; more opens the issue's more
 * tools.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderToolsTest : StartedAppTest() {
    @Test
    fun listenOpensTheRadioOnTheIssueAndMoreItsTools() {
        StartedApp.server.addIssueArticle("d001", "20261214", 1, "p1", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        StartedApp.idle(20)
        // no media browser service answers here (the tree has none): binding to it fails, as on a device
        shadowOf(reader.application).declareComponentUnbindable(ComponentName(reader.packageName, "android.media.browse.MediaBrowserService"))
        reader.findViewById<View>(R.id.iv_tools_listen).performClick()
        StartedApp.idle { reader.routerFragment!!.childFragmentManager.fragments.any { it is RadioFragment } }
        val radio = reader.routerFragment!!.childFragmentManager.fragments.filterIsInstance<RadioFragment>().single()
        assertEquals("d001", radio.requireArguments().getString("issue_cid"))
        assertEquals("20261214", radio.requireArguments().getString("issue_date"))
        assertEquals("com.guardian.editions", radio.requireArguments().getString("issue_service_name"))

        reader.onBackPressed()
        StartedApp.idle(10)
        reader.findViewById<View>(R.id.tools_more).performClick()
        var popup: PopupWindow? = null
        StartedApp.idle { popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow; popup?.isShowing == true }
        val tools = StartedApp.texts(popup!!.contentView)
        assertTrue(tools.toString(), tools.containsAll(listOf(reader.getString(R.string.btn_listen), reader.getString(R.string.main_settings))))
    }
}

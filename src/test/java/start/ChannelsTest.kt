package start

import android.widget.TextView
import app.channels.ChannelsDialogFragment
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A signed-in user's Home shows Edit, which opens the channels picker: the service's titles with
 * their latest issues (get-latest-issue-info), named as the stored catalog holds them and listed
 * under Following; the latest issues are stored, so a title's newer issue is its stored date,
 * and storing them follows no title.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest : StartedAppTest() {
    @Test
    fun homeEditOpensTheChannelsPicker() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openTab(main, 0)
        val edit = main.findViewById<TextView>(R.id.edit_button)
        assertTrue(edit.isShown && edit.text == "Edit")
        StartedApp.server.addIssue("m002", "20261217", 8)
        edit.performClick()
        var picker: ChannelsDialogFragment? = null
        StartedApp.idle {
            picker = StartedApp.fragments(main).filterIsInstance<ChannelsDialogFragment>().firstOrNull()
            picker?.view?.let { StartedApp.texts(it).contains("Weekly Review") } == true
        }
        assertEquals(listOf("Following", "Daily Courier", "Weekly Review"), StartedApp.texts(picker!!.requireView()).filter { it.isNotEmpty() })
        val stored = PressReaderApp.getInstance().getLibraryRepository().load(FilterFactory.createFilter(), null)
        assertEquals(SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261217"), stored.first { it.cid == "m002" }.issueDate)
        // the latest issues' activation times leave the titles unfollowed
        assertEquals(emptyList<String>(), stored.filter { it.favorite }.map { it.cid })
    }
}

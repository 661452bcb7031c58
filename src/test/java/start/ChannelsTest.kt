package start

import android.widget.TextView
import app.channels.ChannelsDialogFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in user's Home shows Edit, which opens the channels picker; the service's catalog
 * loader offers no channels for a service that isn't local, so the picker says it found none.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest : StartedAppTest() {
    @Test
    fun homeEditOpensTheChannelsPicker() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openTab(main, 0)
        val edit = main.findViewById<TextView>(R.id.edit_button)
        assertTrue(edit.isShown && edit.text == "Edit")
        edit.performClick()
        var picker: ChannelsDialogFragment? = null
        StartedApp.idle {
            picker = StartedApp.fragments(main).filterIsInstance<ChannelsDialogFragment>().firstOrNull()
            picker?.view?.let { StartedApp.texts(it).contains("No channels found.") } == true
        }
        assertEquals(listOf("No channels found."), StartedApp.texts(picker!!.requireView()).filter { it.isNotEmpty() })
    }
}

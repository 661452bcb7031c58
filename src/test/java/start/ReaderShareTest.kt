package start

import android.content.Intent
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reader toolbar's share button shares the page shown: a page set of it is made on the stand-in and its link goes to a share chooser. */
@RunWith(RobolectricTestRunner::class)
class ReaderShareTest : StartedAppTest() {
    @Test
    fun theShownPageIsShared() {
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        StartedApp.idle(20)
        reader.scrollToPage(3)
        reader.findViewById<android.view.View>(R.id.tools_share).performClick()
        StartedApp.idle { shadowOf(reader).peekNextStartedActivity() != null }
        assertEquals(listOf("d00120261214 3"), StartedApp.server.pageSets("reader"))
        val chooser = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val message = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = message.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Daily Courier Monday, 14 December 2026\n\n${StartedApp.server.baseUrl}/?pageset_id="))
        assertEquals("Daily Courier Dec 14 2026", message.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}

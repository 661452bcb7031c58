package start

import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A title's details: its name, its issues by date in the latest and other-issues tabs (the
 * stand-in's get-issue-dates), follow and unfollow kept on the stand-in, and the calendar of its
 * issue days, where a picked day orders that issue.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsTest : StartedAppTest() {
    @Test
    fun detailsShowTheTitleItsIssuesFollowIsKeptAndTheCalendarOrdersADay() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        // a build that offers following, with the title block always shown
        PressReaderApp.instance.appConfiguration.follow.enabled = true
        PressReaderApp.instance.appConfiguration.toolbar.extenderVisible = true

        val details = StartedApp.openDetails(main, "Daily Courier")
        val texts = StartedApp.texts(details.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Courier", "Latest issue", "Other issues", "Dec 14, 2026", "Dec 13, 2026")))

        val follow = details.requireView().findViewById<TextView>(R.id.follow_button)
        follow.performClick()
        StartedApp.idle { StartedApp.server.followedTitles("reader").isNotEmpty() }
        assertEquals(setOf("d001"), StartedApp.server.followedTitles("reader"))
        assertEquals("Following", follow.text.toString())
        follow.performClick()
        StartedApp.idle { StartedApp.server.followedTitles("reader").isEmpty() }
        assertEquals(emptySet<String>(), StartedApp.server.followedTitles("reader"))

        details.requireView().findViewById<View>(R.id.publication_details_toolbar_calendar).performClick()
        StartedApp.idle(200) { org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val calendar = details.popupWindowContent()
        val days = StartedApp.views(calendar).filterIsInstance<TextView>().filter { it.isEnabled && it.hasOnClickListeners() && it.tag is java.util.Date }
        assertEquals(listOf("13", "14"), days.map { it.text.toString() })
        days.first { it.text == "13" }.performClick()
        StartedApp.idle(300) { StartedApp.server.orderedIssues("reader").isNotEmpty() }
        assertEquals(setOf("d00120261213"), StartedApp.server.orderedIssues("reader"))
    }

    private fun app.details.PublicationDetailsFragment.popupWindowContent(): View =
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
}

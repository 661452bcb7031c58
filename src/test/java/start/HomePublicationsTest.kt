package start

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.details.PublicationsHubFragment
import app.home.HomeFragment2
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home in a build whose feed shows publications and RSS (job 16): its publications row lists the
 * service's titles, named (the hub lists more than latest issues) with their latest dates; the
 * section's See all opens the titles' other issues; a tapped title opens the publications hub,
 * which asks for notifications over it.
 */
@RunWith(RobolectricTestRunner::class)
class HomePublicationsTest : StartedAppTest() {
    @Test
    fun thePublicationsRowListsTheTitlesAndOpensTheHub() {
        PressReaderApp.instance.appConfiguration.home.feedType = AppConfiguration.FeedType.PUBLICATIONS_AND_RSS
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle(200) { StartedApp.listTexts(main) { true }.contains("Weekly Review") }

        val rows = StartedApp.listTexts(main) { it.isNotBlank() }
        assertTrue(rows.toString(), rows.containsAll(listOf("Daily Courier", "Dec 14, 2026", "Weekly Review", "Dec 10, 2026")))
        assertEquals(rows.indexOf("Daily Courier") + 1, rows.indexOf("Dec 14, 2026"))

        // the section's See all opens the titles' other issues, whose back arrow returns to Home
        val home = StartedApp.views(main.window.decorView).filterIsInstance<RecyclerView>().maxBy { it.adapter!!.itemCount }
        home.scrollToPosition(0)
        StartedApp.idle(4)
        StartedApp.views(main.window.decorView).first { it is TextView && it.text == "See all" }.performClick()
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<HomeFragment2>().size == 2 }
        val issues = StartedApp.fragments(main).filterIsInstance<HomeFragment2>().last()
        assertTrue(StartedApp.texts(issues.requireView()).contains("Other issues"))
        StartedApp.views(issues.requireView().findViewById<Toolbar>(R.id.toolbar)).first { it is ImageButton }.performClick()
        StartedApp.idle { StartedApp.fragments(main).filterIsInstance<HomeFragment2>().size == 1 }

        // back at the row, a tap on a title's cell
        home.scrollToPosition(1)
        StartedApp.idle(4)
        StartedApp.views(main.window.decorView).first { it is TextView && it.text == "Daily Courier" }.let { it.parent as View }.performClick()
        // the hub, opened over Home, asks for notifications as it does from its tab
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Allow notifications") }
        assertTrue(StartedApp.fragments(main).any { it is PublicationsHubFragment })
        assertTrue(StartedApp.texts(main.window.decorView).contains("Allow notifications"))
    }
}

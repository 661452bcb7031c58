package start

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.details.PublicationsListFragment
import app.di4.PressReaderApp
import com.guardian.editions.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the catalog's search mode on, the Catalog tab's hub shows its search field; touching it opens
 * the publications list of the default filter, with each stored title and its latest issue date.
 */
@RunWith(RobolectricTestRunner::class)
class PublicationsListTest : StartedAppTest() {
    @Test
    fun theHubSearchFieldOpensTheListOfTitlesWithTheirLatestIssues() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        PressReaderApp.instance.appConfiguration.isSearchModeNew = true
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Daily Courier") }

        val field = StartedApp.views(main.findViewById<View>(R.id.search_container)).filterIsInstance<EditText>().first()
        val time = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Monday, 14 December 2026") }

        val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PublicationsListFragment>().single()
        val texts = StartedApp.texts(list.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Courier", "Monday, 14 December 2026", "Weekly Review")))
    }
}

package start

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.startup.AppConfiguration
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The feed type that picks the home with RSS collections (job 40) also hides its tab strip in the
 * hamburger-only form, while the pager keeps the group's pages.
 */
@RunWith(RobolectricTestRunner::class)
class MultiRssHamburgerTest : StartedAppTest() {
    @Test
    fun theHamburgerOnlyHomeHidesItsTabs() {
        val (_, home) = StartedApp.pulledMultiRssHome(AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER)
        assertEquals(View.GONE, home.findViewById<TabLayout>(R.id.tab_layout).visibility)
        assertEquals(2, home.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }
}

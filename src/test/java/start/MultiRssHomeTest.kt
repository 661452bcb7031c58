package start

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.collection.CollectionFragment
import app.startup.AppConfiguration
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build whose home has tabs of RSS collections (job 40), Home shows the collections of the
 * configured group (user/{group}/collections) as tabs once pulled to refresh, titled with the last
 * part of their names and without those nested deeper than one level; a tapped tab pages to its
 * collection's screen.
 */
@RunWith(RobolectricTestRunner::class)
class MultiRssHomeTest : StartedAppTest() {
    @Test
    fun theGroupsCollectionsAreTheHomeTabs() {
        val (main, home) = StartedApp.pulledMultiRssHome(AppConfiguration.FeedType.MULTIPLE_RSS)
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("World", "Football"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        StartedApp.idle(20)
        assertEquals(1, home.findViewById<ViewPager>(R.id.pager).currentItem)
        val page = StartedApp.fragments(main).filterIsInstance<CollectionFragment>().single { it.isResumed && it.userVisibleHint }
        assertEquals("football", page.viewModel.currentCollection?.id)
    }
}

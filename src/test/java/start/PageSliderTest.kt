package start

import android.view.View
import com.evsanor.pressreader.android.pageslider.PageSliderPageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The reader's page slider shows the issue's pages in order, and a tapped page opens in the reader. */
@RunWith(RobolectricTestRunner::class)
class PageSliderTest : StartedAppTest() {
    @Test
    fun aPageTappedOnTheSliderOpens() {
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        val slider = reader.pageSlider!!
        StartedApp.idle(200) { slider.isShown && StartedApp.views(slider).filterIsInstance<PageSliderPageView>().count { it.isShown } >= 5 }
        assertTrue(slider.isShown)
        val shown = StartedApp.views(slider).filterIsInstance<PageSliderPageView>().filter { it.isShown }
        // page 1 alone, then spreads of two pages in their order
        assertEquals(listOf(1, 2, 3, 4, 5), shown.map { it.page?.pageIndex }.take(5))

        var page: View = shown.first { it.page?.pageIndex == 5 }
        while (!page.hasOnClickListeners()) page = page.parent as View
        page.performClick()
        // the slider hands the page to the reader a moment after the tap
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        StartedApp.idle(20)
        assertEquals(5, reader.renderView!!.currentPage.pageIndex)
        assertEquals(5, reader.issue!!.currentPageNumber)
    }
}

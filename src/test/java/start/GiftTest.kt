package start

import android.content.Intent
import app.di4.PressReaderApp
import app.feeditems.GiftItem
import app.galsalix.GiftViewHolder
import app.homefeed.HomeFeedFragment
import app.layout.OemOrderFragment
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A gift campaign the home feed offers (an entry of type 7) shows on Home as the gift row: its
 * offer and the copies left. Its share button shares the campaign's direct link; its open button
 * opens the gifted issue, which is ordered, on its order screen. A campaign with no copies left
 * shows no count.
 */
@RunWith(RobolectricTestRunner::class)
class GiftTest : StartedAppTest() {
    @Test
    fun theGiftRowSharesItsLinkAndOpensTheGiftedIssue() {
        StartedApp.server.addGiftCampaign("g1", "d001", "20261213", "A gift from the Courier", 2)
        StartedApp.server.addGiftCampaign("g2", "d001", "20261214", "All given away", 0)
        PressReaderApp.instance.appConfiguration.autoDownload.feedType = AppConfiguration.FeedType.TOP_NEWS
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        // a campaign none of whose copies are left no longer counts them: its cover reads Open
        val none = giftRow(main, "g2")
        assertEquals("Open", none.thumbnailTitle.text.toString())
        assertTrue(StartedApp.texts(none.itemView).none { it.endsWith("copies left") })

        val gift = giftRow(main, "g1")
        assertTrue(StartedApp.texts(gift.itemView).containsAll(listOf("A gift from the Courier", "2 copies left")))
        gift.shareButtonNotClaimed.performClick()
        StartedApp.idle { shadowOf(main).peekNextStartedActivity() != null }
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/gb/daily-courier/20261213"))

        gift.openButton.performClick()
        StartedApp.idle(300) { StartedApp.fragments(main).any { it is OemOrderFragment && it.view != null } }
        assertEquals(setOf("d00120261213"), StartedApp.server.orderedIssues("reader"))
        val order = StartedApp.fragments(main).filterIsInstance<OemOrderFragment>().single()
        assertTrue(StartedApp.texts(order.requireView()).contains("Sun, Dec 13, 2026"))
    }

    /** The gift row of campaign [id] on Home, scrolled into view. */
    private fun giftRow(main: Main, id: String): GiftViewHolder {
        fun home() = StartedApp.fragments(main).filterIsInstance<HomeFeedFragment>().firstOrNull { it.view != null }
        fun at() = home()?.adapter?.items?.indexOfFirst { (it.item as? GiftItem)?.gift?.id == id } ?: -1
        StartedApp.idle { at() >= 0 }
        val list = home()!!.recyclerView!!
        list.scrollToPosition(at())
        StartedApp.idle { list.findViewHolderForAdapterPosition(at()) != null }
        return list.findViewHolderForAdapterPosition(at()) as GiftViewHolder
    }
}

package start

import android.view.View
import app.layout.OemOrderFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An issue tapped in the publications list opens its order screen (`OemOrderFragment`, made by the
 * fragment factory from the arguments `openNewspaper` builds for a day's issue): its title and
 * day, and its order button orders the issue on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OrderScreenTest : StartedAppTest() {
    @Test
    fun anIssueCellOpensItsOrderScreenWhichOrdersIt() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val order = StartedApp.openOrderScreen(main, "Daily Courier")
        val texts = StartedApp.texts(order.requireView())
        // the picked issue's day, over the calendar of its month
        assertTrue(texts.toString(), texts.containsAll(listOf("Mon, Dec 14, 2026", "December 2026")))

        order.requireView().findViewById<View>(R.id.order_btn_ok).performClick()
        StartedApp.idle(300) { StartedApp.server.orderedIssues("reader").isNotEmpty() }
        assertEquals(setOf("d00120261214"), StartedApp.server.orderedIssues("reader"))
    }
}

package app.catalog.loaders

import com.evsanor.pressreader.android.iap.IapProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xml.sax.helpers.AttributesImpl
import java.util.GregorianCalendar
import java.util.LinkedList

/**
 * The store products a get-issues answer offers for the issue of Dec 14, 2026 (jobs 22, 51): a
 * single copy always, a subscription only when the issue comes after the back issues it ends at
 * (or when it names none), and only "1" makes a product a subscription.
 */
@RunWith(RobolectricTestRunner::class)
class IapProductXmlHandlerTest {
    @Test
    fun aSubscriptionIsOfferedOnlyForAnIssueAfterItsBackIssues() {
        val offered = LinkedList<IapProduct>()
        val handler = IapProductXmlHandler(GregorianCalendar(2026, 11, 14).time, offered)
        fun product(sku: String, vararg attributes: Pair<String, String>) = handler.start(AttributesImpl().apply {
            addAttribute("", "sku", "sku", "CDATA", sku)
            attributes.forEach { (name, value) -> addAttribute("", name, name, "CDATA", value) }
        })
        product("copy", "back-issues" to "2026-12-20")
        product("open", "is-subscription" to "1")
        product("before", "is-subscription" to "1", "back-issues" to "2026-12-13")
        product("same day", "is-subscription" to "1", "back-issues" to "2026-12-14")
        product("after", "is-subscription" to "1", "back-issues" to "2026-12-15")
        product("not one", "is-subscription" to "true", "back-issues" to "2026-12-15")
        assertEquals(listOf("copy", "open", "before", "not one"), offered.map { it.sku })
        assertEquals(listOf(false, true, true, false), offered.map { it.isSubscription })
    }
}

package app.core

import androidx.appcompat.app.AppCompatActivity
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What an order the service refuses tells the user (job 22): the message of a known access code,
 * else the server's own description, else the general ordering error; a pending access says so.
 */
@RunWith(RobolectricTestRunner::class)
class OrderAnswerTest {

    @Test
    fun refusedOrdersShowTheMessageOfTheirAccessCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Pressreader)
        val order = PressReaderApp.getInstance().createActivityComponent(activity)
        order.orderState.service = Service()
        fun messageFor(vararg params: Pair<String, String>): String {
            order.handleOrderResponse(GetIssuesResponse().apply { this.params = hashMapOf(*params) }, null)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.dismiss()
            return dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        }

        assertEquals(activity.getString(R.string.error_request_access_result_420), messageFor("result" to "6", "request-access-result" to "420"))
        assertEquals("Server says no", messageFor("result" to "7", "request-access-result" to "999", "result-full-description" to "Server says no"))
        assertEquals(activity.getString(R.string.error_request_access_result_410), messageFor("result" to "7", "request-access-result" to "410", "result-full-description" to "Server says no"))
        assertEquals(activity.getString(R.string.error_request_access_result_102), messageFor("result" to "6", "request-access-result" to "102"))
        assertEquals(activity.getString(R.string.error_ordering_issue), messageFor("result" to "6"))
    }
}

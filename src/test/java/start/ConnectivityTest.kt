package start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.guardian.editions.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The network goes away while a title's details are open (job 62): the screen hides its issues and
 * shows its no-connection view; when the network comes back, the issues show again. The system's
 * part is the host's: the connection state and the app's network callback.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest : StartedAppTest() {
    @Test
    fun detailsHideTheirIssuesOfflineAndShowThemAgainOnline() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val details = StartedApp.openDetails(main, "Daily Courier").requireView()
        val issues = details.findViewById<View>(R.id.publication_details_viewpager)
        val noConnection = details.findViewById<View>(R.id.error_no_internet_connection)
        assertTrue(StartedApp.texts(details).contains("Dec 14, 2026"))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork!!
        fun connect(connected: Boolean) {
            val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, connected, state))
            shadowOf(manager).networkCallbacks.toList().forEach { if (connected) it.onAvailable(network) else it.onLost(network) }
            StartedApp.idle { issues.isShown == connected }
        }

        connect(false)
        assertFalse(issues.isShown)
        assertTrue(noConnection.isShown)
        assertFalse(StartedApp.texts(details).contains("Dec 14, 2026"))

        connect(true)
        assertTrue(issues.isShown)
        assertFalse(noConnection.isShown)
        assertTrue(StartedApp.texts(details).contains("Dec 14, 2026"))
    }
}

package start

import android.content.DialogInterface
import org.junit.AfterClass
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sign-in the server doesn't answer is a connection error that offers to retry. */
@RunWith(RobolectricTestRunner::class)
class OfflineSignInTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtClosedPort() {
            System.setProperty("server.url", "http://127.0.0.1:9")
        }

        @JvmStatic
        @AfterClass
        fun clear() {
            System.clearProperty("server.url")
        }
    }

    @Test
    fun unreachableServerOffersRetry() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")

        val dialog = StartedApp.latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(StartedApp.texts(dialog.window!!.decorView).contains("Connection error"))

        // Retry sends the same sign-in again, which fails the same way
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(rounds = 400) { StartedApp.latestDialog() !== dialog }
        val again = StartedApp.latestDialog()
        assertNotSame(dialog, again)
        assertTrue(StartedApp.texts(again.window!!.decorView).contains("Connection error"))
        assertTrue(main.isDialogOnTop())
    }
}

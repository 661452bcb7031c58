package start

import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign-ins that don't go through: a wrong password, and an empty field that never reaches the server. */
@RunWith(RobolectricTestRunner::class)
class SignInErrorsTest : StartedAppTest() {
    /** The server refuses it: an authorization error (not a connection one), with no retry. */
    @Test
    fun wrongPasswordIsRefused() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "wrong")

        val dialog = StartedApp.latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(StartedApp.texts(dialog.window!!.decorView).contains("User authorization failed."))
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.isShown })
        assertNull(main.viewModel.serviceManager.getCurrentService())
        assertTrue(main.isDialogOnTop())
    }

    /** An empty password is told and the prompt asks again, without a request. */
    @Test
    fun emptyPasswordAsksAgain() {
        val main = StartedApp.launch()
        val prompt = StartedApp.latestDialog()
        StartedApp.signIn(main, "reader", "")

        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast())
        val again = StartedApp.latestDialog()
        assertNotSame(prompt, again)
        assertTrue(again.isShowing)
        assertNull(main.viewModel.serviceManager.getCurrentService())
    }
}

package start

import android.content.DialogInterface
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A wrong password is refused by the server: an authorization error (not a connection one), with no retry. */
@RunWith(RobolectricTestRunner::class)
class SignInErrorsTest : StartedAppTest() {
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
}

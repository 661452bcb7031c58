package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsanor.pressreader.android.oem.Main
import contentserver.ContentServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app as its host starts it: App from the manifest, then Main, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        private val server = ContentServer()

        /** The app reads the server's address as it starts, before a test's own setup runs. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            server.addService("editions", "Editions")
            server.addUser("reader", "secret", "Ann", "Reader", "ann@example.com")
            System.setProperty("server.url", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("server.url")
        }
    }

    /** Runs the main looper while the app's background work answers, until [done] or about 5 s. */
    private fun idle(done: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun signInDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun signIn(login: String, password: String) {
        val dialog = signInDialog()
        val fields = views(dialog.window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText(login)
        fields[1].setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun firstLaunchSignsInAndOpensHome() {
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        idle()
        assertTrue(main.isDialogOnTop())
        assertTrue(signInDialog().isShowing)

        signIn("reader", "secret")
        val services = main.viewModel.serviceManager
        idle { services.getCurrentService()?.isSignedIn() == true && !main.isDialogOnTop() }

        assertEquals("reader", services.getCurrentService()?.userName)
        assertFalse(main.isDialogOnTop())
        val texts = views(main.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Catalog", "My library", "More")))
    }
}

package start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The in-app update (job 7): `Main` listens to the store's install states through Play's
 * app-update library. The store's part is the host's: it broadcasts each state to the app. A
 * failed install says so; a downloaded update offers to restart into it.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest : StartedAppTest() {
    @Test
    fun theStoresInstallStatesShowAsSnackbars() {
        val main = StartedApp.launchSignedIn().get()
        val app = RuntimeEnvironment.getApplication()
        fun storeSays(status: Int) = app.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
            .putExtra("install.status", status).putExtra("package.name", app.packageName))
        fun shown(text: String) = StartedApp.texts(main.window.decorView).contains(text)
        // a new snackbar waits for the shown one to animate out, so the clock is moved on while waiting
        fun waitFor(text: String) = repeat(400) {
            if (shown(text)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        storeSays(5) // failed
        waitFor("The update failed.")
        assertTrue(shown("The update failed."))

        storeSays(11) // downloaded
        waitFor("An update has been downloaded.")
        assertTrue(shown("An update has been downloaded."))
        val restart = StartedApp.views(main.window.decorView).first { it is TextView && it.text == "Restart" } as View
        assertTrue(restart.isShown && restart.hasOnClickListeners())
    }
}

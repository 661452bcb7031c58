package start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evsanor.pressreader.android.oem.Main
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
 * downloaded update offers to restart into it.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest : StartedAppTest() {
    @Test
    fun aDownloadedUpdateOffersARestart() {
        val main = StartedApp.launchSignedIn().get()
        storeSays(11) // downloaded
        assertTrue(showsAfterWaiting(main, "An update has been downloaded."))
        val restart = StartedApp.views(main.window.decorView).first { it is TextView && it.text == "Restart" } as View
        assertTrue(restart.isShown && restart.hasOnClickListeners())
    }
}

/**
 * A failed install says so. One state a launch: a second snackbar, which waits for the first to
 * animate out, at times failed to show in CI runs.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateFailedTest : StartedAppTest() {
    @Test
    fun aFailedInstallSaysSo() {
        val main = StartedApp.launchSignedIn().get()
        storeSays(5) // failed
        assertTrue(showsAfterWaiting(main, "The update failed."))
    }
}

private fun storeSays(status: Int) {
    val app = RuntimeEnvironment.getApplication()
    app.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        .putExtra("install.status", status).putExtra("package.name", app.packageName))
}

/** Whether [text] shows in [main]; a snackbar animates in, so the main looper's clock is moved on while waiting. */
private fun showsAfterWaiting(main: Main, text: String): Boolean {
    repeat(400) {
        if (StartedApp.texts(main.window.decorView).contains(text)) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    return false
}

package start

import android.view.View
import android.widget.TextView
import app.di4.ServiceLocator
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Started again signed in, the splash's "Try for free" shows the trial screen. In a trial-mode
 * build an account without a subscription can't leave it ("Maybe later" brings it back); in one
 * without, "Maybe later" passes the splash to Home.
 */
@RunWith(RobolectricTestRunner::class)
class TrialTest : StartedAppTest() {
    @Test
    fun theTrialScreenKeepsAnUnsubscribedAccountInTrialMode() {
        StartedApp.launchSignedIn().pause().stop().destroy()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        StartedApp.idle(40)
        fun tap(text: String) {
            var view: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == text && it.isShown }
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            StartedApp.idle(40)
        }
        val configuration = ServiceLocator.getInstance().getAppConfiguration()

        configuration.ui.isTrialMode = true
        tap("Try for free")
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("Your free trial has ended", "Maybe later")))
        tap("Maybe later")
        assertTrue(StartedApp.texts(main.window.decorView).contains("Your free trial has ended"))

        configuration.ui.isTrialMode = false
        tap("Maybe later")
        val home = StartedApp.texts(main.window.decorView)
        assertFalse(home.contains("Your free trial has ended"))
        assertFalse(home.contains("Try for free"))
        assertTrue(home.contains("Storm warning for the coast"))
    }
}

package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import app.watermark.OnboardingFragment
import com.evsanor.pressreader.android.oem.Main
import com.guardian.editions.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build that turns onboarding on, a sign-in that comes back to `Main` as a redirect (a web
 * sign-in's token) shows the onboarding intro to the signed-in user; "Maybe later" closes it for
 * good, so the next sign-in doesn't show it again.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : StartedAppTest() {
    @Test
    fun aSignInShowsTheOnboardingUntilItIsPassed() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        PressReaderApp.instance.appConfiguration.showOnboarding.enabled = true
        PressReaderApp.instance.appConfiguration.featureFlags.onboardingEnabled = true
        fun onboarding(main: Main) = StartedApp.fragments(main).filterIsInstance<OnboardingFragment>().firstOrNull()
        fun redirect() = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/signin?token=t1")))

        redirect()
        StartedApp.idle { onboarding(main)?.view != null }
        val intro = onboarding(main)!!
        assertTrue(StartedApp.texts(intro.requireView()).containsAll(listOf("Welcome", "Choose publications", "Maybe later")))
        // The intro's title and text take the builder's default sizes, so they can be read.
        val sizes = StartedApp.views(intro.requireView()).filterIsInstance<TextView>().filter { it.text.startsWith("Welcome") || it.text.startsWith("Pick the publications") }.map { it.textSize }
        assertTrue(sizes.size == 2 && sizes.all { it > 0f })

        intro.requireView().findViewById<View>(R.id.btn_maybe_later).performClick()
        StartedApp.idle(20)
        assertTrue(onboarding(main) == null)

        redirect()
        StartedApp.idle(40)
        assertFalse(onboarding(main) != null)
    }
}

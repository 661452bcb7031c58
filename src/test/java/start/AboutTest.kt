package start

import android.widget.TextView
import app.about.AboutFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** More's About button (the menu's About entry) opens the About screen with the app's version and its links. */
@RunWith(RobolectricTestRunner::class)
class AboutTest : StartedAppTest() {
    @Test
    fun aboutShowsTheVersion() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openTab(main, 3)
        StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it) == listOf("About") }.performClick()
        StartedApp.idle(200) { StartedApp.fragments(main).any { it is AboutFragment } }
        val about = StartedApp.fragments(main).filterIsInstance<AboutFragment>().single()
        StartedApp.idle { StartedApp.texts(about.requireView()).contains("1.0") }
        assertTrue(about.isVisible)
        assertEquals("1.0", about.requireView().findViewById<TextView>(R.id.tv_version).text.toString())

        // its links are the terms of use and the privacy policy; a tapped one opens in a viewer
        val terms = about.requireView().findViewById<TextView>(R.id.tv_link_one)
        assertEquals(listOf("https://www.newsstand.example/terms", "https://www.newsstand.example/privacy"),
            listOf(terms, about.requireView().findViewById<TextView>(R.id.tv_link_two)).filter { it.isShown }.map { it.text.toString() })
        terms.performClick()
        StartedApp.idle(20)
        assertEquals("https://www.newsstand.example/terms", shadowOf(main).nextStartedActivity?.dataString)
    }
}

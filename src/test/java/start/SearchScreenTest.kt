package start

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import app.details.SearchFragment
import com.evsanor.pressreader.android.oem.Main
import com.guardian.editions.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search button of an article's screen opens the search screen, ready for a query. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : StartedAppTest() {
    @Test
    fun theArticleScreensSearchButtonOpensSearch() {
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val main = controller.get()
        StartedApp.idle()
        StartedApp.signIn(main, "reader", "secret")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=a1")))
        StartedApp.idle { StartedApp.views(main.window.decorView).any { it is TextView && it.isShown && it.text == "Harbour bridge reopens" } }

        StartedApp.views(main.window.decorView).first { it.isShown && it.id == R.id.search && it.hasOnClickListeners() }.performClick()
        StartedApp.idle(20)

        val search = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
            .filterIsInstance<SearchFragment>().single()
        assertTrue(StartedApp.views(search.requireView()).any { it is EditText && it.isShown })
    }
}

package start

import android.widget.EditText
import app.details.SearchFragment
import com.guardian.editions.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search button of an article's screen opens the search screen, ready for a query. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : StartedAppTest() {
    @Test
    fun theArticleScreensSearchButtonOpensSearch() {
        val main = StartedApp.openArticleLink("a1", "Harbour bridge reopens")

        StartedApp.views(main.window.decorView).first { it.isShown && it.id == R.id.search && it.hasOnClickListeners() }.performClick()
        StartedApp.idle(20)

        val search = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
            .filterIsInstance<SearchFragment>().single()
        assertTrue(StartedApp.views(search.requireView()).any { it is EditText && it.isShown })
    }
}

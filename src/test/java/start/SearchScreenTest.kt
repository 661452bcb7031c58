package start

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.details.SearchFragment
import app.feed.model.ArticleItem
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search button of an article's screen opens the search screen; typed text lists the catalog's
 * matching titles as suggestions (none for text no title holds), a tapped suggestion becomes
 * the query; the keyboard's search action finds the matching articles, whole rows of six on its first
 * page, and clearing the field shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : StartedAppTest() {
    @Test
    fun typedTextListsMatchingTitles() {
        val main = StartedApp.openArticleLink("a1", "Harbour bridge reopens")

        StartedApp.views(main.window.decorView).first { it.isShown && it.id == R.id.search && it.hasOnClickListeners() }.performClick()
        StartedApp.idle(20)
        val search = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
            .filterIsInstance<SearchFragment>().single()
        val field = StartedApp.views(search.requireView()).first { it is EditText && it.isShown } as EditText

        // text no title holds lists nothing, not even the list's header
        field.setText("zzz")
        StartedApp.idle(30)
        assertEquals(listOf("zzz"), StartedApp.texts(search.requireView()))

        field.setText("daily")
        StartedApp.idle { StartedApp.texts(search.requireView()).contains("Daily Courier") }
        val suggestions = StartedApp.texts(search.requireView().findViewById(R.id.suggestions_view))
        assertTrue(suggestions.toString(), suggestions.contains("Daily Courier"))
        assertFalse(suggestions.contains("Weekly Review"))

        var row: View = StartedApp.views(search.requireView()).first { it is TextView && it.text == "Daily Courier" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartedApp.idle(20)
        assertEquals("Daily Courier", field.text.toString())

        // the keyboard's search action sends the query to the article search; of seven matching
        // articles the first page holds whole rows of six, the seventh is kept for the next one
        for (i in 1..6) StartedApp.server.addArticle("s$i", "Storm update $i", "More wind.")
        field.setText("storm")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun found() = search.viewModel.searchRepository.articlesLiveData.value?.data?.items.orEmpty()
        StartedApp.idle { found().isNotEmpty() }
        assertEquals(listOf("s6", "s5", "s4", "s3", "s2", "s1"), found().map { (it as ArticleItem).article.getId() })

        // a cleared field searches nothing, so it reports nothing found for no query
        field.setText("")
        StartedApp.idle(60)
        assertEquals(emptyList<String>(), StartedApp.texts(search.requireView()).filter { it.isNotEmpty() })
    }
}

package start

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.details.SearchFragment
import app.di4.PressReaderApp
import app.feed.model.ArticleItem
import app.ixdadex.CategoryArticlesFragment
import com.evsanor.pressreader.android.oem.Main
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search button of an article's screen opens the search screen. Typed text lists the catalog's
 * matching titles as suggestions (none for text no title holds), a tapped suggestion becomes the
 * query. The keyboard's search action ends the search: the result pages show in place of the
 * suggestions, with the titles, tags and articles found (the article search's first page whole rows
 * of six), and a tapped tag opens its section; a query with no match, also after one that found
 * titles, says that nothing was found.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : StartedAppTest() {

    private fun openSearch(): Pair<Main, SearchFragment> {
        val main = StartedApp.openArticleLink("a1", "Harbour bridge reopens")
        StartedApp.views(main.window.decorView).first { it.isShown && it.id == R.id.search && it.hasOnClickListeners() }.performClick()
        StartedApp.idle(20)
        val search = StartedApp.fragments(main).filterIsInstance<SearchFragment>().single()
        return main to search
    }

    private fun field(search: SearchFragment) = StartedApp.views(search.requireView()).first { it is EditText && it.isShown } as EditText

    /** Types [query] and sends it with the keyboard's search action, until the result pages show. */
    private fun searchFor(search: SearchFragment, query: String) {
        field(search).setText(query)
        StartedApp.idle(20)
        field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartedApp.idle { search.binding.viewPager.isShown }
        StartedApp.idle(20)
    }

    private fun tap(root: View, text: String) {
        var row: View = StartedApp.views(root).first { it is TextView && it.text == text && it.isShown }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    @Test
    fun aSearchShowsItsResults() {
        PressReaderApp.instance.appConfiguration.interests.enabled = true
        StartedApp.server.addTitle("w003", "Storm Watch", "Magazine", "us", "20261201")
        StartedApp.server.tagArticle("a2", 7, "Storms")
        val (main, search) = openSearch()
        val field = field(search)

        // text no title holds lists nothing, not even the list's header
        field.setText("zzz")
        StartedApp.idle(30)
        assertEquals(listOf("zzz"), StartedApp.texts(search.requireView()))

        field.setText("daily")
        StartedApp.idle { StartedApp.texts(search.requireView()).contains("Daily Courier") }
        val suggestions = StartedApp.texts(search.requireView().findViewById(R.id.suggestions_view))
        assertTrue(suggestions.toString(), suggestions.contains("Daily Courier"))
        assertFalse(suggestions.contains("Weekly Review"))
        tap(search.requireView(), "Daily Courier")
        StartedApp.idle(20)
        assertEquals("Daily Courier", field.text.toString())

        // a query with no match after one that found titles empties the titles' list and says so
        searchFor(search, "Daily Courier")
        StartedApp.idle { StartedApp.texts(search.binding.viewPager).contains("Daily Courier") }
        assertTrue(StartedApp.texts(search.binding.viewPager).contains("Daily Courier"))
        searchFor(search, "qqqq")
        StartedApp.idle { StartedApp.texts(search.binding.viewPager).contains("Nothing found for \"qqqq\".") }
        assertTrue(StartedApp.texts(search.binding.viewPager).contains("Nothing found for \"qqqq\"."))

        // of seven matching articles the search's first page holds whole rows of six, the seventh
        // is kept for the next one; the pages show the title, tag and articles found
        for (i in 1..6) StartedApp.server.addArticle("s$i", "Storm update $i", "More wind.")
        searchFor(search, "storm")
        fun found() = search.viewModel.searchRepository.articlesLiveData.value?.data?.items.orEmpty()
        StartedApp.idle { found().isNotEmpty() }
        assertEquals(listOf("s6", "s5", "s4", "s3", "s2", "s1"), found().map { (it as ArticleItem).article.getId() })
        assertFalse(search.binding.suggestionsView.isShown)
        val all = StartedApp.views(search.binding.viewPager).filterIsInstance<RecyclerView>().first { it.id == R.id.search_results_articles_items_view }
        val listed = StartedApp.listTexts(main, all) { it.isNotBlank() }
        assertTrue(listed.toString(), listed.containsAll(listOf("Storm Watch", "Storms", "Storm update 6", "Storm update 5")))
        assertFalse(listed.contains("Daily Courier"))

        for (position in 0 until all.adapter!!.itemCount) {
            all.scrollToPosition(position)
            StartedApp.idle(4)
            if (StartedApp.texts(all).contains("Storms")) break
        }
        tap(all, "Storms")
        fun section() = StartedApp.fragments(main).filterIsInstance<CategoryArticlesFragment>().singleOrNull()?.view
        StartedApp.idle(200) { section()?.let { StartedApp.texts(it).contains("Storm warning for the coast") } == true }
        assertEquals("Storms", StartedApp.texts(section()!!).first())
    }
}

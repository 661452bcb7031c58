package start

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.details.SearchFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The queries sent from the search screen are kept in its history (SearchDatabase): an empty field
 * lists them, the last first, and the history's clear button empties it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest : StartedAppTest() {
    @Test
    fun pastQueriesAreListedAndCleared() {
        val main = StartedApp.openArticleLink("a1", "Harbour bridge reopens")
        StartedApp.views(main.window.decorView).first { it.isShown && it.id == R.id.search && it.hasOnClickListeners() }.performClick()
        StartedApp.idle(20)
        val search = StartedApp.fragments(main).filterIsInstance<SearchFragment>().single()
        val field = StartedApp.views(search.requireView()).first { it is EditText && it.isShown } as EditText
        for (query in listOf("harbour", "  ", "storm")) {
            field.setText(query)
            StartedApp.idle(20)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            StartedApp.idle { search.binding.viewPager.isShown }
        }

        field.setText("")
        val history = search.binding.suggestionsView
        StartedApp.idle { StartedApp.texts(history).contains("harbour") }
        assertEquals(listOf("Clear history", "History", "storm", "harbour"), StartedApp.texts(history))

        history.findViewById<View>(R.id.clear_button).performClick()
        StartedApp.idle { !StartedApp.texts(history).contains("harbour") }
        assertEquals(listOf(""), StartedApp.texts(search.requireView()))
    }
}

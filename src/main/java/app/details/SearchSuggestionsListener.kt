/*
 * Handles events from the search suggestions list. Selecting a suggestion fills the search box and
 * clears its focus, and a follow-up on the fragment is scheduled only when the Articles tab is
 * selected. A suggestion chosen by text is also recorded in analytics. Dismissing the list
 * converts the search repository's updates into a completable and subscribes to it, running the
 * completion runnable on both success and error. The observer is held in the repository's
 * disposables.
 */
package app.details

import app.extensions.d
import app.databinding.FragmentSearchBinding
import app.di4.PressReaderApp
import app.search.CompletionRunnable
import app.reachability.DispatchingConsumer
import app.search.CompletionAction
import app.search.FalseOnErrorLambda
import app.streams.StreamAdapters
import app.tasks.IndexedRunnable
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView

class SearchSuggestionsListener( val fragment: SearchFragment) : SearchSuggestionsView.SuggestionClickListener {
    override fun onSuggestionSelected(name: String, byText: Boolean) {
        val searchFragment = fragment
        (searchFragment.requireBinding() as FragmentSearchBinding).searchView.setText(name)
        (searchFragment.requireBinding() as FragmentSearchBinding).searchView.clearSearchFocus()
        // This is an identity comparison against the Articles enum constant.
        if (searchFragment.viewModel.selectedPublication.d() === SearchPagerAdapter.SearchResultType.Articles) {
            val binding = searchFragment.requireBinding() as FragmentSearchBinding
            // Posting defers the runnable to a later pass of the view's message queue, so it runs
            // after the text and focus changes above.
            binding.searchView.post(IndexedRunnable(2, searchFragment))
        }
        if (byText) {
            PressReaderApp.instance.analytics.trackSuggestionSelected()
        }
    }

    override fun onDismiss() {
        val viewModel = fragment.viewModel
        val completion = CompletionRunnable(viewModel)
        val repository = viewModel.searchRepository

        val source = StreamAdapters.toRx(repository.updates)
        // Sources of one particular type go through their own conversion method, and any other
        // source is wrapped.
        val stream = if (source is pt.b_2<*>) source.e() else rt.r_2(source)
        val completable = rt.j_2(st.a0_2(stream)).f(kt.a_2.a())

        // Completion is notified on success and on error
        val observer = qt.f_2(CompletionAction(completion), DispatchingConsumer(2, FalseOnErrorLambda(completion)))
        completable.a(observer)
        // Holding the observer in the repository's disposables means the subscription is cleared
        // along with them.
        repository.disposables.b(observer)
    }
}

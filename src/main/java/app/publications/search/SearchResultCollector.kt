/*
 * Renders publication search states into the search fragment's views while its lifecycle is
 * resumed. On each entry into RESUMED, collect builds a SearchResultDispatcher. The dispatcher
 * creates a SearchResultRenderer and passes the state flow to b4_2.d with a lambda that forwards
 * each state to the renderer. For every state, the renderer first notifies the filter. It then
 * shows a loading view, an error message, the result list or an empty-result message, reading the
 * fragment's viewModel and binding.
 */
package app.publications.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.internal.play_billing.b4_2
import com.guardian.editions.R
import searchtools.SearchFilterNotifier
import kotlinx.coroutines.flow.Flow
import views.hide
import views.show

internal class SearchResultCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<PublicationsSearchState>,
    private val fragment: PublicationsSearchFragment,
) {
    /**
     * Starts the state collection when at least one transition into [Lifecycle.State.RESUMED] state has
     * happened and suspends indefinitely until [LifecycleOwner]'s
     * [Lifecycle.State.DESTROYED] state has been reached.
     */
    suspend fun collect() {
        // repeatOnLifecycle cancels the dispatch when the owner leaves RESUMED and starts a fresh
        // one on the next resume.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SearchResultDispatcher(flow, fragment).dispatch()
        }
    }

    internal class SearchResultDispatcher(
        private val flow: Flow<PublicationsSearchState>,
        private val fragment: PublicationsSearchFragment,
    ) {
        suspend fun dispatch() {
            val renderer = SearchResultRenderer(fragment)
            b4_2.d(flow) { state -> renderer.emit(state) }
        }
    }

    internal class SearchResultRenderer(
        private val fragment: PublicationsSearchFragment,
    ) {
        suspend fun emit(result: PublicationsSearchState) {
            with(fragment) {
                // This runs for every state, before any view changes, with a freshly built filter
                // and the repository's current query text.
                SearchFilterNotifier.notifyFilter(
                    requireActivity(),
                    viewModel.buildFilter(),
                    viewModel.repository.queryText,
                )

                when (result) {
                    is PublicationsSearchState.Loading -> {
                        // The list is hidden while loading and on error, so only the status view
                        // is visible.
                        binding.searchPublicationsView.hide()
                        binding.searchLoadingStatusView.showLoading(null)
                    }

                    is PublicationsSearchState.Error -> {
                        binding.searchPublicationsView.hide()
                        // The retry option follows the error's isRetryable flag.
                        binding.searchLoadingStatusView.showMessage(
                            messageText = result.message,
                            needTryAgain = result.isRetryable,
                        )
                    }

                    is PublicationsSearchState.Success -> {
                        // An empty result clears the list and shows a message that formats the
                        // repository's query text into the string resource. Retry is off, and the
                        // list view's visibility is left as it was.
                        if (result.result.newspapers.isEmpty()) {
                            val message = String.format(
                                getString(R.string.onboarding_error_searching_publications),
                                viewModel.repository.queryText,
                            )
                            binding.searchPublicationsView.setPublications(
                                emptyList(),
                                viewModel.currentQuery,
                                viewModel.buildFilter().mode
                            )
                            binding.searchLoadingStatusView.showMessage(
                                messageText = message,
                                needTryAgain = false,
                            )
                        } else {
                            val newspapers = result.result.newspapers
                            binding.searchLoadingStatusView.hideAll()
                            // currentQuery and the filter's mode are passed along with the
                            // newspapers.
                            binding.searchPublicationsView.setPublications(
                                newspapers,
                                viewModel.currentQuery,
                                viewModel.buildFilter().mode
                            )
                            binding.searchPublicationsView.show()
                            binding.searchLoadingStatusView.hideAll()
                        }
                    }

                    is PublicationsSearchState.Idle -> {
                        // Idle only hides the status view and leaves the list untouched.
                        binding.searchLoadingStatusView.hideAll()
                    }
                }
            }
        }
    }
}

/*
 * Turns the search repository's results into publication search screen states, forwards screen
 * events, and builds the catalog filter used by the renderers and runnables. searchResults wraps
 * each repository result in a SearchResultVm, with its newspapers as hub publications, and emits
 * the matching PublicationsSearchState. The mutable fields currentFilter, hideOwned and
 * currentQuery are read by that mapping, by buildFilter and by the result renderer, and are
 * written from outside. onCleared tears down the disposables and the repository.
 */
package app.publications.search

import androidx.lifecycle.map
import catalogsearch.SearchRepository
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import app.core.Result
import app.hub.SearchResultVM as SearchResultVm
import lt.a_2
import mvi.BaseViewModel
import mvi.ViewEvent
import mvi.ViewState
import app.startup.AppConfiguration

class PublicationsSearchViewModel(
    val repository: SearchRepository,
    val appConfiguration: AppConfiguration,
) : BaseViewModel() {
    val disposables = a_2()

    var currentFilter: NewspaperFilter? = null
    /**
     * Only true disables buying and reading on each mapped newspaper; null and false both leave
     * them enabled.
     */
    var hideOwned: Boolean? = null

    /**
     * Since this is a LiveData map, the mapping and its emitState calls run only while
     * searchResults has an active observer.
     */
    val searchResults =
        repository.resultsState
            .map { state ->
                val result = state.data?.let {
                    // result stays null when state.data is null, and missing newspaper data
                    // becomes an empty list rather than null.
                    SearchResultVm(
                        filter = it.filter,
                        newspapers = it.newspapers.data.orEmpty().map { newspaper ->
                            HubItemView.Publication(
                                HubItem.Newspaper(
                                    newspaper,
                                    isBuyEnabled = hideOwned != true,
                                    isReadEnabled = hideOwned != true,
                                )
                            )
                        },
                        countries = it.countries,
                        categories = it.categories,
                        languages = it.languages,
                        regions = it.regions,
                        customCategories = it.customCategories
                    )
                }

                // The kind of the state rebuilt by copyWithData(result) decides which screen state
                // is emitted; only Success carries the mapped view model.
                when (val mappedState = state.copyWithData(result)) {
                    is Result.Error -> {
                        emitState(
                            PublicationsSearchState.Error(
                                message = mappedState.message,
                                isRetryable = mappedState.isRetryable
                            )
                        )
                    }

                    is Result.Success -> {
                        emitState(PublicationsSearchState.Success(result = mappedState.data))
                    }

                    is Result.Loading -> {
                        emitState(PublicationsSearchState.Loading)
                    }

                    is Result.Idle -> {
                        emitState(PublicationsSearchState.Idle)
                    }
                }
            }

    /**
     * ServiceLoaderRunnable assigns this, and the renderer passes it to setPublications together
     * with the results.
     */
    var currentQuery: String = ""

    /**
     * Calls d() on the disposables, then disposes the repository when the view model is cleared.
     */
    override fun onCleared() {
        disposables.d()
        repository.dispose()
    }

    override val initialState: ViewState
        get() = PublicationsSearchState.Loading

    override fun handleEvent(event: ViewEvent) {
        // Every event must be a SearchEvent; any other ViewEvent makes this cast throw
        // ClassCastException.
        when (val searchEvent = event as SearchEvent) {
            is SearchEvent.BackPressed -> {
                emitNavigation(NavigationEvent.Back)
            }

            is SearchEvent.QueryChanged -> {
                // The query goes to repository.searchQueries; no search call is made here.
                repository.searchQueries.o(searchEvent.query)
            }
        }
    }

    /**
     * With byTypeFiltersEnabled, this starts from FilterFactory.createDefault() and copies only
     * the search text, plus contentType "books" when the current type contains "books" (for
     * example "books,magazines" gives "books"). Otherwise it returns currentFilter itself, or a
     * default filter when that is null. A null currentFilter gives a null searchText in the first
     * branch.
     */
    fun buildFilter(): NewspaperFilter {
        return if (appConfiguration.features.byTypeFiltersEnabled) {
            FilterFactory.createDefault().apply {
                if (currentFilter?.contentType != null && currentFilter?.contentType?.contains("books") == true) {
                    contentType = "books"
                }
                searchText = currentFilter?.searchText
            }
        } else {
            currentFilter ?: FilterFactory.createDefault()
        }
    }
}

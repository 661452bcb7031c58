/*
 * Turns a search query from the UI into work on SearchViewModel. Empty text cancels requests,
 * restores the default filter and sets the result to Idle. Text or sorting that differs from the
 * view model's filter and sortOrder starts a new publication search, and an unchanged query does
 * nothing. The new search clones the filter and posts a loading state derived from the current
 * result. It maps the response through PublicationsMapper and hands that loading state to
 * FullPageChecker and PublicationsErrorReset.
 */
package app.search

import app.account2.CompositeConsumer
import app.account2.ConsumerRouter
import app.core.Result
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.oem.fragment.kym.KyMSwitchFunction
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery

class SearchQueryListener(private val viewModel: SearchViewModel) : (PublicationsSearchQuery) -> Unit {
    override operator fun invoke(query: PublicationsSearchQuery) {
        when {
            query.text.isEmpty() -> {
                with(viewModel) {
                    cancelRequests()
                    filter = FilterFactory.defaultFilter()
                    // Idle is posted only when the result is not already Idle.
                    if (resultLiveData.d() !is Result.Idle) {
                        resultLiveData.k(Result.Idle(false))
                    }
                }
            }
            viewModel.filter.searchQuery != query.text || viewModel.sortOrder != query.sorting -> {
                val sorting = query.sorting
                // sortOrder is stored before the service check, so it changes even when no service
                // is found and no search runs.
                viewModel.sortOrder = sorting
                val queryText = query.text
                val service = if (!viewModel.filter.services.isEmpty()) {
                    viewModel.filter.services[0]
                } else {
                    PressReaderApp.instance.serviceManager.currentService
                }
                if (service != null) {
                    val filter = viewModel.filter.clone().apply {
                        searchQuery = queryText
                        // The clone always narrows to the one chosen service, whatever the
                        // filter's mode.
                        setService(service)
                    }
                    viewModel.filter = filter
                    viewModel.cancelRequests()
                    val resultLiveData = viewModel.resultLiveData
                    val loadingState = resultLiveData.d()?.loading()
                    if (loadingState != null) {
                        resultLiveData.k(loadingState)
                    }
                    val searchRequest = viewModel.sortProvider
                            .searchPublications(service, queryText ?: "", 0, viewModel.sortOrder)
                            .l()
                    val mapper = PublicationsMapper(filter, viewModel)
                    val mapFunction = KyMSwitchFunction(1, mapper)
                    val request = wt.r_2(searchRequest, mapFunction)
                            .j(kt.a_2.a())
                    val observer = qt.g_2(
                            CompositeConsumer(1, FullPageChecker(viewModel, loadingState)),
                            ConsumerRouter(2, PublicationsErrorReset(viewModel, loadingState))
                    )
                    request.d(observer)

                    // Stored on the view model as publicationsSubscription.
                    viewModel.publicationsSubscription = observer
                }
            }
        }
    }
}

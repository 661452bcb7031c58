/*
 * Reacts to new publication data by passing results to hubState.k. With extraFlag true, it asks
 * the pager for issues one newspaper cid at a time. Otherwise, unless there are no newspapers or
 * the all section is shown, it requests every cid in one comma-joined call.
 */
package app.hub2

import app.core.Result
import app.core.getDataOrNull
import app.core.hasData
import app.publications.PublicationData
import application.CoreApp

internal class RefreshLambda(private val viewModel: HubViewModel) : (PublicationData) -> Unit {
    override fun invoke(it: PublicationData) {
        viewModel.run {
            when {
                // A null extraFlag takes the other branches; inside let, it refers to the service,
                // not the data.
                extraFlag == true -> {
                    hubState.k(Result.Loading(it))
                    CoreApp.instance().serviceManager.service?.let {
                        val allNewspapers = getDataOrNull(hubState.value)?.newspapers ?: emptyList()
                        // When hubState holds data without newspapers, that data is republished as
                        // Success and invoke returns without loading anything.
                        val oldData = if (allNewspapers.isEmpty()) getDataOrNull(hubState.value) else null
                        if (oldData != null) {
                            hubState.k(Result.Success(oldData, false))
                            return
                        }
                        // Load each cid separately and stop at the first error
                        for (newspaper in allNewspapers) {
                            val cid = newspaper.newspaper.cid
                            val serviceAndCid = Pair(it, cid)
                            // An Error is reported and ends the loop, while a Success is reported
                            // and the loop continues; any other result is skipped here, with
                            // FetchResultLambda handed to the pager for that pair.
                            when (val result = pager.getIssuesOrLoad(
                                    serviceAndCid,
                                    FetchResultLambda(this, serviceAndCid)
                            )) {
                                is Result.Error -> {
                                    onCatalogResult(result, serviceAndCid)
                                    return
                                }
                                is Result.Success -> onCatalogResult(result, serviceAndCid)
                                else -> Unit
                            }
                        }
                    }
                }
                it.newspapers.isEmpty() -> hubState.k(Result.Success(it, false))
                isAllSection -> hubState.k(Result.Success(it, false))
                else -> {
                    hubState.k(Result.Loading(it))
                    val service = CoreApp.instance().serviceManager.service
                    service?.let {
                        val allNewspapers = getDataOrNull(hubState.value)?.newspapers ?: emptyList()
                        // Newspapers with cids a and b yield a,b, so one request covers them all.
                        val cids = allNewspapers.joinToString(",", transform = CidSelectorLambda)
                        val result = pager.getIssuesOrLoad(
                                Pair(it, cids),
                                ResultHandlerLambda(this)
                        )
                        // A null or data-less result is not applied here; ResultHandlerLambda is
                        // the pager's callback instead.
                        if (result?.hasData == true) {
                            applyCatalogResult(result)
                        }
                    }
                }
            }
        }
    }
}

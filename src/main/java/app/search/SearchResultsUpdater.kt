/*
 * Publishes a result list as a Success value on searchResultsLiveData. A value that is not a List
 * throws ClassCastException at the cast.
 */
package app.search

import app.core.Result
import app.catalog.loaders.SearchApi

internal class SearchResultsUpdater(private val owner: PublicationsSearchViewModel2) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        @Suppress("UNCHECKED_CAST") val newResult = result as List<SearchApi.Item>
        owner.searchResultsLiveData.value = Result.Success(newResult, false)
    }
}

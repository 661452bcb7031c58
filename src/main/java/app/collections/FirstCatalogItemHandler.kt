/*
 * Publishes the first issue of a catalog query to catalogState as a non-cached Success; a null or
 * empty list becomes a non-retryable Error.
 */
package app.collections

import app.extensions.k
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

class FirstCatalogItemHandler(private val viewModel: CollectionsViewModel) : (List<Issue>?) -> kotlin.Unit {
	override fun invoke(list: List<Issue>?) {
		if (list != null && list.size > 0) viewModel.catalogState.k(Result.Success(data = list.first(), isFromCache = false))
		else viewModel.catalogState.k(Result.Error(message = "", isRetryable = false))
	}
}

/*
 * Turns a fetched issue list into a catalog result. The first issue becomes a Success, and
 * anything else becomes an Error, both passed to catalogLiveData through k.
 */
package app.di.feature

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

class CatalogFirstHandler(val viewModel: CollectionsViewModel) : (List<Issue>?) -> Unit {
    override fun invoke(list: List<Issue>?) {
        viewModel.catalogLiveData.let {
            if (list?.isNotEmpty() == true) {
                it.k(
                    Result.Success(
                        list.first(),
                        false
                    )
                )
            } else {
                // A null list and an empty list both land here, so callers can't tell them apart.
                it.k(
                    Result.Error(
                        "",
                        false
                    )
                )
            }
        }
    }
}

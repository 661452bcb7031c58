package app.hub

import androidx.lifecycle.MutableLiveData
import app.core.Result
import app.library3.MyLibraryCatalog.RefreshEvent
import app.catalog.loaders.ImageUrls
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import functional.a_2

// Maps a books result into the list state, prefixing a loader item while loading
internal class HubItemsResultLambda(
    private val owner: PublicationsListViewModel,
    private val results: MutableLiveData<Result<BooksState>>,
) : (Result<*>) -> Unit {
    override fun invoke(it: Result<*>) {
        val booksResult: Result<*> =
            if (it is Result.Error) {
                // Errors are rewrapped with the connection message, keeping their retryable flag.
                Result.error(it, owner.resourcesManager.getString(R.string.error_connection), it.isRetryable)
            } else {
                it
            }
        // Data that is not a List throws ClassCastException here; null data leaves the state null.
        val list = booksResult.data as List<*>?
        var state: BooksState? = null
        if (list != null) {
            // While loading, the Loader item comes first, followed by the filtered items.
            val items = (if (booksResult is Result.Loading) listOf(HubItemView.Loader()) else listOf()) +
                owner.getFilterData(booksResult)
            val filter = owner.filter
            // Without a filter, the state stays null even when data is present.
            if (filter != null) {
                state = BooksState(filter, items, listOf(), listOf(), listOf())
            }
        }
        // The data is replaced by the built state, which is null when the list or filter is
        // missing.
        results.value = booksResult.copyWithData(state)
    }
}

// Resolves the image base URL for the current service, blocking until it is available
internal class TokenResolveRunnable(private val owner: PublicationViewModel) : a_2 {
    override fun run() {
        // With no service, imageBaseUrl keeps its previous value.
        val pub = owner.getServiceOrDefault() ?: return
        // blockingGet blocks the calling thread until the fetch completes.
        owner.imageBaseUrl = ImageUrls.fetchImageUrls(pub).blockingGet()
    }
}

// Rebuilds the hub items on each refresh event
internal class RebuildHubOnRefresh(private val viewModel: PublicationsHubViewModel) : (RefreshEvent) -> Unit {
    /**
     * The event's contents are ignored; every refresh triggers a rebuild.
     */
    override fun invoke(it: RefreshEvent) {
        viewModel.buildHubItems()
    }
}

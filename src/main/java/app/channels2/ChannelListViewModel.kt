/*
 * Builds the current service's channel list by combining CatalogLoader's filtered catalog with
 * CatalogCache's issues, then posts Loading, an error or Success to resultLiveData. loadChannels
 * starts both loads, and each load's callback calls publishChannels.
 */
package app.channels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cells.CellInfo
import app.core.Result
import app.core.StringResolver
import app.core.hasData
import app.core.isSuccess
import app.search.CatalogCache
import app.services.ServiceProvider
import catalog.CatalogLoader
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue

class ChannelListViewModel(private val resourceManager: StringResolver) : ViewModel() {
    var selectedIds: List<String>? = null

    val repository = CatalogCache(null)
    val catalogSource = CatalogLoader(resourceManager)
    /**
     * Starts as Idle, is replaced by what getOrLoadResults returns, and is replaced again by the
     * result its callback delivers.
     */
    var catalogState: Result<List<Issue>>? = Result.Idle(false)

    val resultLiveData = MutableLiveData<Result<List<CellInfo>>>()
    private fun publishChannels() {
        // Does nothing until both states have data, so whichever load finishes last produces the
        // list.
        if (catalogSource.filteredState.hasData() && catalogState.hasData()) {

            // An error in the filtered state wins over one in catalogState.
            val errorResult = listOfNotNull(catalogSource.filteredState as? Result.Error<*>,
                    catalogState as? Result.Error<*>).firstOrNull()

            if (errorResult != null) {
                // Posts the error with its data cleared, then stops.
                resultLiveData.value = errorResult.copyWithData(null)
                return
            }

            val channels = catalogState?.data?.let { catalog ->
                val list = catalogSource.filteredState.data
                list?.run {
                    // Channels present in the catalog are listed as followed, the rest under a separate header
                    val currentChannels = filter { s -> catalog.find { it.cid == s.cid } != null }
                    // For example, filtered channels A and B, with only A's cid among the issues,
                    // give a following header, A, an other-sources header, then B.
                    val otherChannels = filter { s -> catalog.find { it.cid == s.cid } == null }
                    ArrayList<CellInfo>().apply {
                        if (currentChannels.isNotEmpty()) {
                            add(CellInfo.Header(resourceManager.getString2(R.string.following)))
                            addAll(currentChannels.map { CellInfo.CatalogCellInfo(it) })
                        }
                        if (otherChannels.isNotEmpty()) {
                            // When no channel is followed, the remaining channels get the general
                            // sources title instead.
                            val title = if (currentChannels.isEmpty()) resourceManager.getString2(R.string.channels_sources)
                            else resourceManager.getString2(R.string.channels_other_sources)
                            add(CellInfo.Header(title))
                            addAll(otherChannels.map { CellInfo.CatalogCellInfo(it) })
                        }
                    }
                }
            } ?: emptyList()

            resultLiveData.value = Result.Success(channels, false)
        }
    }

    fun loadChannels() {
        // Without a current service nothing is posted, not even Loading.
        ServiceProvider.currentService()?.let {
            resultLiveData.value = Result.Loading()

            // The catalog reloads only when either of its states is not yet a success, while the
            // issue lookup below runs on every call.
            if (!catalogSource.filteredState.isSuccess() || !catalogSource.catalogState.isSuccess()) {
                catalogSource.loadCatalog(it) { publishChannels() }
            }

            catalogState = repository.getOrLoadResults(filter = FilterFactory.createFilter(listOf(it))) {
                catalogState = it
                publishChannels()
            }
        }
    }

    /**
     * Releases the loader's disposables and subscriptions and clears the cache when the view model
     * goes away.
     */
    override fun onCleared() {
        catalogSource.disposables.dispose()
        catalogSource.subscriptions.clear()
        repository.clear()
    }
}

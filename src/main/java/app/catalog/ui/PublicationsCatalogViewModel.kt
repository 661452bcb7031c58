package app.catalog.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PublicationsCatalogViewModel : ViewModel() {

    private val uiState = MutableStateFlow(PublicationsCatalogUiState())
    /**
     * Without replay, requests emitted while nothing collects are dropped.
     */
    private val loadMoreForCategoryFlow = MutableSharedFlow<LoadMoreInfo>()

    private fun initCatalog() {
        viewModelScope.launch {
            uiState.emit(PublicationsCatalogUiState())
            // Never returns; this coroutine lives until viewModelScope is cancelled.
            loadMoreForCategoryFlow.collect()
        }
    }

    fun readyToLoadMore(category: PublicationCategoryType, currentVisibleItemIndex: Int) {
        // Button rows have nothing more to load
        if (category is PublicationCategoryType.CategoryButtons) {
            return
        }

        // Emits asynchronously, so this call returns before any collector sees the request.
        viewModelScope.launch {
            loadMoreForCategoryFlow.emit(LoadMoreInfo(category, currentVisibleItemIndex))
        }
    }

    private class LoadMoreInfo(val type: PublicationCategoryType, val visibleItemIndex: Int)

}

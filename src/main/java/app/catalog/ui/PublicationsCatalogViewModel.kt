package app.catalog.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog3.Category
import app.di4.PressReaderApp
import app.items.CatalogPublicationItem
import app.items.CatalogSectionItem
import catalog.CatalogCategory
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.domain.model.params.GeneralCategoryApiParams
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.PagingState

class PublicationsCatalogViewModel : ViewModel() {

    private val uiState = MutableStateFlow(PublicationsCatalogUiState())
    /**
     * Without replay, requests emitted while nothing collects are dropped.
     */
    private val loadMoreForCategoryFlow = MutableSharedFlow<LoadMoreInfo>()

    /** The screen's state, as its host shows it. */
    val catalogState: StateFlow<PublicationsCatalogUiState>
        get() = uiState

    /** The filters panel: shown for a tapped filter, hidden when dismissed. */
    val filtersState = MutableStateFlow(FiltersState())

    /** The publications of each section, and the stored catalog's category each section lists. */
    private val publications = HashMap<PublicationCategoryType, MutableStateFlow<List<CatalogCategory>>>()
    private val pagingStates = HashMap<PublicationCategoryType, MutableStateFlow<PagingState>>()
    private val sectionCategories = HashMap<PublicationCategoryType, String>()

    fun initCatalog() {
        viewModelScope.launch {
            uiState.emit(PublicationsCatalogUiState())
            uiState.emit(PublicationsCatalogUiState(categories = storedSections()))
            // Never returns; this coroutine lives until viewModelScope is cancelled.
            loadMoreForCategoryFlow.collect { loadCategory(it.type) }
        }
    }

    /** The publications of the section of [type]; empty until it is loaded. */
    fun getCategory(type: PublicationCategoryType): Flow<List<CatalogCategory>> =
        publications.getOrPut(type) { MutableStateFlow(emptyList()) }

    fun getOrCreatePagingState(type: PublicationCategoryType): MutableStateFlow<PagingState> =
        pagingStates.getOrPut(type) { MutableStateFlow(PagingState()) }

    /** One section for each category of the catalog the app stores, in the order its titles give them. */
    private suspend fun storedSections(): List<CatalogCategory> = withContext(Dispatchers.IO) {
        storedTitles(FilterFactory.defaultFilter()).mapNotNull { it.categoryName }.distinct().mapIndexed { index, name ->
            val type = PublicationCategoryType.GeneralCategory(index.toLong(), GeneralCategoryApiParams("rank desc", name))
            sectionCategories[type] = name
            CatalogSectionItem(PublicationCategoryEntity(name, type))
        }
    }

    /** Loads the stored titles of the section of [type], all in one page. */
    private suspend fun loadCategory(type: PublicationCategoryType) {
        val name = sectionCategories[type] ?: return
        val paging = getOrCreatePagingState(type)
        if (paging.value.isLoading || paging.value.endReached) return
        paging.value = paging.value.copy(isLoading = true)
        val titles = withContext(Dispatchers.IO) {
            storedTitles(FilterFactory.defaultFilter().apply { categories = listOf(Category(name, name)) })
        }
        publications.getOrPut(type) { MutableStateFlow(emptyList()) }.value = titles.map { CatalogPublicationItem(it) }
        paging.value = PagingState(page = 1, endReached = true)
    }

    private fun storedTitles(filter: NewspaperFilter): List<Issue> =
        PressReaderApp.getInstance().libraryRepository.load(filter, null)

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

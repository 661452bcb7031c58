/*
 * Renders one row of the catalog's lazy list, choosing what to draw from the runtime type of the
 * item at the given index. A section row subscribes to its category's publication flow and paging
 * flow, builds four callbacks that turn cell events into catalog actions, and hands everything to
 * publicationCells. A filter group row becomes a filter row whose clicks become filter actions.
 * Every callback ends in the single onAction passed in, so this class reacts to nothing itself.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import catalog.CatalogCategory
import cells.publicationCells
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import filters.CategoryFilterGroup
import app.ui.filter.FilterRow as FilterGroupRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import paging.PagingState
import app.items.CatalogSectionItem

class CategoryItemContent(
    private val items: List<CatalogCategory>,
    private val getCategory: (PublicationCategoryType) -> Flow<List<CatalogCategory>>,
    private val getOrCreatePagingState: (PublicationCategoryType) -> MutableStateFlow<PagingState>,
    private val uiState: CatalogUiState,
    private val onAction: (PublicationsCatalogAction) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // items is indexed directly, so index must lie within its bounds; the screen sizes its
        // lazy list from this same list, so indices run from 0 to items.size - 1. Items of any
        // other type render nothing.
        when (val category = items[index]) {
            is CatalogSectionItem -> {
                val section = category
                // Both lookups are made with the section's category type
                @Suppress("UNCHECKED_CAST")
                val sectionCategory = (getCategory as (PublicationCategoryType?) -> Flow<List<CatalogCategory>>)(section.entity.type)
                    .collectAsStateWithLifecycle(initialValue = emptyList())
                @Suppress("UNCHECKED_CAST")
                val pagingState = (getOrCreatePagingState as (PublicationCategoryType?) -> MutableStateFlow<PagingState>)(section.entity.type)
                    .collectAsStateWithLifecycle()
                // enableLoadMore is true only when the collected list holds more publications than
                // the configured item count, e.g. itemCount 10 with 12 publications gives true,
                // while 10 with 10 gives false.
                val enableLoadMore = uiState.catalogSettings.itemCount < sectionCategory.value.size
                val catalogSettings = uiState.catalogSettings

                // Each callback is remembered with onAction as key, so the same instance survives
                // recomposition and is rebuilt only when onAction changes.
                val onScroll = remember(onAction) { ScrollCategoryLambda(onAction) }
                val onCategoryIndex = remember(onAction) { CategoryIndexLambda(onAction) }
                val onReload = remember(onAction) { NoArgActionLambda(onAction) }
                val onCategoryClick = remember(onAction) { EntityActionLambda(onAction) }

                publicationCells(
                    section,
                    catalogSettings,
                    onScroll = onScroll,
                    onCategoryIndex = onCategoryIndex,
                    onReload = onReload,
                    onCategoryClick = onCategoryClick,
                    publications = sectionCategory,
                    pagingState = pagingState,
                    enableLoadMore = enableLoadMore
                )

                // Hands the section's collected publication state, onAction and the item to
                // SectionPublicationsEffect inside a launched effect tied to this row's
                // composition.
                LaunchedEffect(sectionCategory, SectionPublicationsEffect(sectionCategory, onAction, category))
            }
            is CategoryFilterGroup -> {
                // A filter click carries the filter and the tap offset, and the handler then shows
                // the filters panel for that filter.
                val onFilterClick = remember(onAction) { FilterActionLambda(onAction) }

                FilterGroupRow(category, onFilterClick)
            }
            else -> {
            }
        }
    }
}

/*
 * Lays out the publications catalog as a fixed top gap followed by either a placeholder, while
 * there are no categories, or a lazy column with one row per category. A hot-spot button is
 * overlaid at the bottom centre whenever a status is present, and a filters panel slides up over
 * everything while filtersState.isVisible is true. Data arrives through uiState, filtersState and
 * the two lookup functions, and every user event leaves through onAction, so the composable keeps
 * no state beyond its remembered callbacks.
 */
package app.catalog.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import catalog.CatalogCategory
import cells.catalogPlaceholder
import cells.hotSpotButton
import com.guardian.editions.R
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import filterviews.FiltersPanel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import paging.PagingState
import theme.LocalCatalogColors

@Composable
fun PublicationsCatalogScreen(
    modifier: Modifier = Modifier,
    uiState: CatalogUiState,
    filtersState: FiltersState,
    onAction: (PublicationsCatalogAction) -> Unit,
    getCategory: (PublicationCategoryType) -> Flow<List<CatalogCategory>>,
    getOrCreatePagingState: (PublicationCategoryType) -> MutableStateFlow<PagingState>
) {
    // Children of a Box are drawn in order, so the hot-spot button and then the filters panel sit
    // above the list.
    Box(modifier = Modifier.fillMaxSize().background(LocalCatalogColors.current.background)) {
        Column(modifier = modifier.fillMaxSize().background(LocalCatalogColors.current.background)) {
            Spacer(modifier = Modifier.height(48.dp))
            if (uiState.categories.isEmpty()) {
                // The placeholder is sized from the same item count that the section rows use for
                // their load-more check.
                catalogPlaceholder(uiState.catalogSettings.itemCount)
            } else {
                val spacing = dimensionResource(id = R.dimen.publications_section_spacing)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(spacing, Alignment.Top)
                ) {
                    val categories = uiState.categories
                    // One CategoryItemContent is built each time the lazy list content is built
                    // and is shared by all rows, which it reads by index from categories.
                    val itemContent = CategoryItemContent(categories, getCategory, getOrCreatePagingState, uiState, onAction)
                    // No keys are given, and the content type lambda maps every item through
                    // NullLambda to null, so all rows share one content type and are identified
                    // only by position.
                    items(categories.size, null, ListItemLambda(categories, NullLambda)) { index ->
                        itemContent(this, index)
                    }
                }
            }
        }

        // The button is composed only while hotSpotStatus is non-null and is pinned 16 dp in from
        // the bottom centre of the Box.
        uiState.hotSpotStatus?.let { status ->
            hotSpotButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                status = status
            )
        }

        // Both transitions last 300 ms, and the offset lambdas return the full height, so the
        // panel enters from one height below its place and leaves the same way.
        AnimatedVisibility(
            visible = filtersState.isVisible,
            enter = slideInVertically(animationSpec = tween(300), initialOffsetY = EnterSlideOffsetLambda),
            exit = slideOutVertically(animationSpec = tween(300), targetOffsetY = ExitSlideOffsetLambda)
        ) {
            // If the state is visible but holds no filter, the animated container shows nothing.
            filtersState.filter?.let { filter ->
                val onSelect = remember(onAction) { DefaultCategoryLambda(onAction) }
                val onDismiss = remember(onAction) { DefaultActionLambda(onAction) }
                // Any selection in the panel goes through DefaultCategoryLambda, which always
                // requests the same general category whatever was picked, and dismissing sends
                // DismissAction to hide the panel.
                FiltersPanel(
                    filter,
                    filtersState.selectedValue,
                    onSelect = onSelect,
                    onDismiss = onDismiss
                )
            }
        }
    }
}

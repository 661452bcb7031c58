package cells

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.catalog.settings.CatalogSettings
import app.di4.PressReaderApp
import app.items.CatalogPublicationItem
import app.navigation.MainActivity
import com.evsanor.pressreader.android.core.catalog.Issue
import navigation.NavigationController
import app.items.CatalogItemSource
import app.items.CatalogSectionItem
import app.status.HotSpotStatus
import catalog.CatalogCategory
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import paging.PagingState
import theme.LocalCatalogColors

private val CellWidth = 96.dp
private val CellHeight = 128.dp

/**
 * One catalogue section: its title (a tap opens the section) and a row of its publications, each
 * named and opening its details when tapped.
 * Scrolling reports the first visible cell through [onScroll] and the last through
 * [onCategoryIndex]; a load-more button at the end asks for the section again through [onReload].
 */
@Composable
fun publicationCells(
    section: CatalogSectionItem,
    catalogSettings: CatalogSettings,
    onScroll: (PublicationCategoryType, Int) -> Unit,
    onCategoryIndex: (PublicationCategoryType, Int) -> Unit,
    onReload: (CatalogItemSource) -> Unit,
    onCategoryClick: (PublicationCategoryEntity) -> Unit,
    publications: State<List<CatalogCategory>>,
    pagingState: State<PagingState>,
    enableLoadMore: Boolean
) {
    val type = section.entity.type
    val listState = rememberLazyListState()
    LaunchedEffect(listState, type) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { onScroll(type, it) }
    }
    LaunchedEffect(listState, type) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { if (it >= 0) onCategoryIndex(type, it) }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        section.entity.title?.let { title ->
            Text(
                text = title,
                color = LocalCatalogColors.current.content,
                modifier = Modifier
                    .clickable { onCategoryClick(section.entity) }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        val cells = publications.value
        if (cells.isEmpty()) {
            catalogPlaceholder(catalogSettings.itemCount)
        } else {
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(cells.size) { index ->
                    val publication = (cells[index] as? CatalogPublicationItem)?.publication
                    val context = LocalContext.current
                    Box(
                        modifier = Modifier
                            .size(CellWidth, CellHeight)
                            .background(LocalCatalogColors.current.placeholder)
                            .clickable(enabled = publication != null) { publication?.let { openDetails(context, it) } }
                    ) {
                        publication?.title?.let { Text(text = it, color = LocalCatalogColors.current.content, modifier = Modifier.padding(8.dp)) }
                    }
                }
                item {
                    when {
                        pagingState.value.isLoading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                        enableLoadMore && !pagingState.value.endReached ->
                            Button(onClick = { onReload(CatalogItemSource(type)) }) { Text("…") }
                    }
                }
            }
        }
    }
}

/** A publication tapped in a section opens its details on the main router, as a tapped title of a list does. */
private fun openDetails(context: Context, publication: Issue) {
    val router = (NavigationController.Helpers.findActivity(context) as? MainActivity)?.mainRouter()
    PressReaderApp.getInstance().navigationController.openNewspaper(router, publication.cid, null, null, -1)
}

/** Grey cells standing for the [itemCount] publications of a section that has not loaded yet. */
@Composable
fun catalogPlaceholder(itemCount: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        repeat(itemCount) {
            Box(
                modifier = Modifier
                    .size(CellWidth, CellHeight)
                    .background(LocalCatalogColors.current.placeholder)
            )
        }
    }
}

/** The hotspot the reader is at, shown as a button with its message or name. */
@Composable
fun hotSpotButton(modifier: Modifier = Modifier, status: HotSpotStatus) {
    Button(onClick = {}, enabled = status.isAvailable(), modifier = modifier) {
        Text(text = status.message ?: status.name ?: "")
    }
}

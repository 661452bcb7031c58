package app.catalog.ui

import androidx.compose.runtime.State
import app.items.CatalogSectionItem
import catalog.CatalogCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of a catalogue section row: while the section has no publications yet, asks for the
 * section to be opened, which loads its first page.
 */
class SectionPublicationsEffect(
    private val publications: State<List<CatalogCategory>>,
    private val onAction: (PublicationsCatalogAction) -> Unit,
    private val section: CatalogSectionItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (publications.value.isEmpty()) {
            onAction(PublicationsCatalogAction.OpenCategoryAction(section.entity.type))
        }
    }
}

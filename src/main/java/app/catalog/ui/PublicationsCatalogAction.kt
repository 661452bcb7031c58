package app.catalog.ui

import androidx.compose.ui.geometry.Offset
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType
import filters.CategoryFilter

/** What the user did on the publications catalogue screen, handed to its view model. */
sealed class PublicationsCatalogAction {
    /** A catalogue section was chosen. */
    class CategoryEntityAction(val entity: PublicationCategoryEntity) : PublicationsCatalogAction()

    /** The screen was dismissed. */
    object DismissAction : PublicationsCatalogAction()

    /** A filter was tapped at the given position. */
    class FilterAction(val filter: CategoryFilter, val offset: Offset) : PublicationsCatalogAction()

    /** A section was opened; it loads from its start. */
    class OpenCategoryAction(val category: PublicationCategoryType) : PublicationsCatalogAction()

    /** A section was scrolled to the given item. */
    class ScrollCategoryAction(val category: PublicationCategoryType, val index: Int) : PublicationsCatalogAction()

    /** A section reports the given item as its last visible one. */
    class CategoryIndexAction(val category: PublicationCategoryType, val index: Int) : PublicationsCatalogAction()

    /** The catalogue is to be loaded again. */
    class ReloadAction : PublicationsCatalogAction()
}

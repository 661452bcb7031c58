package app.items

import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryType

/** The catalogue section whose publications the reader asked to load again. */
data class CatalogItemSource(
    val category: PublicationCategoryType
)

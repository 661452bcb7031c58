package app.items

import catalog.CatalogCategory
import com.evsanor.pressreader.android.domain.model.publication.PublicationCategoryEntity

/** A section of the publications catalogue: a titled row of the publications of one category. */
data class CatalogSectionItem(
    val entity: PublicationCategoryEntity
) : CatalogCategory

package app.items

import catalog.CatalogCategory
import com.evsanor.pressreader.android.core.catalog.Issue

/** A publication of a catalogue section, as the section's row of cells lists it. */
data class CatalogPublicationItem(
    val publication: Issue
) : CatalogCategory

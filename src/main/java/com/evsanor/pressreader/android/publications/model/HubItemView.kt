package com.evsanor.pressreader.android.publications.model

import app.branding2.DalraVanConfigurationItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One row of a publications hub list, holding the hub items it shows.
 */
sealed class HubItemView<T : HubItem>(val items: List<T>) {

    fun firstItem(): T = items.first()

    /** The list view type of the row; each kind of row has its own. */
    val type: Int
        get() = when (this) {
            is Publication -> 4
            is PublicationsRow -> 5
            is Book -> 6
            is Books -> 7
            is FeaturedContentDocument -> 8
            is DalraVan -> 9
            is Loader -> 16
            is Sorting -> 25
        }

    /** Whether [other] shows the same things: the same kind of row over the same items. */
    open fun equalsByIds(other: HubItemView<*>): Boolean {
        if (this::class != other::class || items.size != other.items.size) return false
        return items.indices.all { idOf(items[it]) == idOf(other.items[it]) }
    }

    class Publication(item: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(item))

    class PublicationsRow(items: List<HubItem.Newspaper>) : HubItemView<HubItem.Newspaper>(items)

    class Book(item: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(listOf(item))

    class Books(
        items: List<HubItem>,
        val filter: NewspaperFilter,
        val continuationToken: String?,
        val standout: Boolean = false,
    ) : HubItemView<HubItem>(items)

    class FeaturedContentDocument(item: HubItem.FeaturedDocumentItem) :
        HubItemView<HubItem.FeaturedDocumentItem>(listOf(item))

    class DalraVan(val configuration: DalraVanConfigurationItem) : HubItemView<HubItem>(emptyList()) {
        override fun equalsByIds(other: HubItemView<*>): Boolean =
            other is DalraVan && other.configuration == configuration
    }

    /** The sort header above search results. */
    class Sorting : HubItemView<HubItem>(emptyList())

    /** A row shown while more items load. */
    class Loader : HubItemView<HubItem.Loader>(listOf(HubItem.Loader))

    companion object {
        private fun idOf(item: HubItem): Any = when (item) {
            is HubItem.Newspaper -> item.newspaper.cid ?: item.newspaper
            is HubItem.SingleBook -> item.book.getId()
            is HubItem.Category -> item.category.id ?: item.category
            is HubItem.NewspaperFilter -> item.filter.id
            is HubItem.FeaturedDocumentItem -> item.document
            is HubItem.BrazeBanner -> item.id
            HubItem.Loader -> HubItem.Loader
        }
    }
}

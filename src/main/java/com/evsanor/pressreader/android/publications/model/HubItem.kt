package com.evsanor.pressreader.android.publications.model

import app.book.Book
import featured.FeaturedItem

/**
 * One entry of a publications hub list.
 */
sealed class HubItem {

    class Newspaper @JvmOverloads constructor(
        val newspaper: com.evsanor.pressreader.android.core.catalog.Issue,
        val showTitle: Boolean = true,
        val isRegional: Boolean = false,
        val showDetails: Boolean = true,
        val isBuyEnabled: Boolean = true,
        val isReadEnabled: Boolean = true
    ) : HubItem()

    class Category(val category: app.catalog3.Category) : HubItem()

    class SingleBook(val book: Book) : HubItem()

    class NewspaperFilter(val filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) : HubItem()

    class FeaturedDocumentItem(val document: FeaturedItem) : HubItem()

    class BrazeBanner(
        val id: String,
        val title: String?,
        val description: String?,
        val url: String?,
        val domain: String?,
        val imageUrl: String?
    ) : HubItem()

    /** Placeholder shown while the next page is loading. */
    object Loader : HubItem()
}

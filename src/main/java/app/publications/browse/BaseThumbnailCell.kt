package app.publications.browse

import android.graphics.Point
import android.view.ViewGroup
import app.library2.BookOpener
import app.pagerender.PageCache
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import disposables.DisposableGroup

/**
 * A cell of a publications list: makes the page cache that loads a publication's thumbnail from
 * [baseUrl] at [thumbnailSize], and the thumbnail view that shows it. Without a size the
 * thumbnail is [width] pixels square.
 */
open class BaseThumbnailCell(
    baseUrl: String?,
    thumbSize: Point?,
    val freeEnabled: Boolean,
    disposables: DisposableGroup?,
    val filterMode: NewspaperFilter.FilterMode?,
    val bookOpener: BookOpener?,
    val width: Int
) {
    val baseUrl: String = baseUrl ?: ""

    val thumbnailSize: Point = thumbSize ?: Point(width, width)

    /** The subscriptions of the cell's thumbnail loads. */
    val disposables: DisposableGroup = disposables ?: DisposableGroup()

    /** The page cache that loads [newspaper]'s thumbnail. */
    open fun createItem(newspaper: Issue): PageCache =
        PageCache(newspaper, disposables, baseUrl, thumbnailSize.x, thumbnailSize.y, freeEnabled, false)

    /** A new thumbnail view for a row of [parent]. */
    open fun createView(parent: ViewGroup): ThumbnailView = ThumbnailView(parent.context)
}

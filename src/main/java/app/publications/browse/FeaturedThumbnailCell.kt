/*
 * A BaseThumbnailCell for featured publications. It builds its page cache as a CoverPageCache at
 * the configured thumbnail size. After the base class creates the view, it sets from a boolean
 * resource whether the control panel shows.
 */
package app.publications.browse

import android.graphics.Point
import android.view.ViewGroup
import app.library2.BookOpener
import app.pagerender.CoverPageCache
import app.pagerender.PageCache
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import disposables.DisposableGroup

class FeaturedThumbnailCell(
        baseUrl: String?,
        thumbSize: Point?,
        freeEnabled: Boolean,
        disposables: DisposableGroup?,
        filterMode: NewspaperFilter.FilterMode?,
        bookOpener: BookOpener?,
        width: Int
) : BaseThumbnailCell(baseUrl, thumbSize, freeEnabled, disposables, filterMode, bookOpener, width) {

    override fun createItem(newspaper: Issue): PageCache {
        // The cover is rendered at thumbnailSize.x by thumbnailSize.y, using the freeEnabled flag
        // from the constructor.
        return CoverPageCache(newspaper, disposables, baseUrl, thumbnailSize.x, thumbnailSize.y, freeEnabled, false)
    }

    override fun createView(parent: ViewGroup): ThumbnailView {
        return super.createView(parent).apply {
            setShowControlPanel(resources.getBoolean(R.bool.publications_featured_cell_show_control_panel))
        }
    }
}

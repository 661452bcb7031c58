package app.publications.search

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.adapter.SearchPublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.guardian.editions.R

/**
 * The publications found by a search, as a grid of thumbnails.
 */
class SearchPublicationsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PublicationsSectionView(context, attrs) {

    init {
        val cellWidth = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val columns = (resources.displayMetrics.widthPixels / cellWidth.coerceAtLeast(1)).coerceAtLeast(1)
        itemsRecycler.layoutManager = GridLayoutManager(context, columns)
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationsAdapter =
        SearchPublicationsAdapter(pageSize, mode, subscription, baseUrl)

    /** Shows [publications] with thumbnails from [baseUrl], as the filter [mode] lists them. */
    fun setPublications(publications: List<HubItemView<*>>, baseUrl: String, mode: NewspaperFilter.Mode) {
        val size = Point(
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        )
        val adapter = createAdapter(baseUrl, size, mode)
        adapter.setItems(publications)
        itemsRecycler.adapter = adapter
    }
}

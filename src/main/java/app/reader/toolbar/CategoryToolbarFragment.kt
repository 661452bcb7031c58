package app.reader.toolbar

import android.os.Bundle
import android.view.View
import app.article.actions2.ReadingSource
import app.collections.bookmark.FeedAdapter
import app.feed.CategoryFeed
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

/**
 * The articles of one home-feed category: the section ([ARG_SECTION]) loaded from the service
 * ([ARG_SERVICE]), with the section's title (else [ARG_CATEGORY], what the section was opened by) in the toolbar.
 */
class CategoryToolbarFragment : FlowFragment() {

    override fun getDataSource(): ReadingSource? = ReadingSource.Category

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        val section = args.getParcelable<HomeFeedSection>(ARG_SECTION) ?: return
        val service = args.getParcelable<Service>(ARG_SERVICE)
        val categoryName = args.getString(ARG_CATEGORY) ?: ""
        // The section's own category id is asked for; without one the name stands in.
        adapter = FeedAdapter(
            CategoryFeed(service, section, section.category ?: categoryName),
            internalListener,
            flowViewModel.pdfDocumentController,
            flowViewModel.feedMode,
            ReadingSource.Category,
            null
        )
        recyclerView?.setAdapter(adapter)
        setSpinnerText(section.title ?: categoryName)
    }

    companion object {
        const val ARG_SERVICE = "arg_service"
        const val ARG_SECTION = "arg_section"
        const val ARG_CATEGORY = "arg_category"
    }
}

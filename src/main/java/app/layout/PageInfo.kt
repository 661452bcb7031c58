package app.layout

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.guardian.editions.R

/** Binds the order screen's thumbnail again when its issue changes; nothing once the view is gone. */
class PageInfo(private val owner: OemOrderFragment) : (Issue) -> Unit {
    override fun invoke(issue: Issue) {
        owner.view?.findViewById<OrderThumbnailView?>(R.id.thumbnailView)
            ?.bind(owner.viewModel.thumbnailModel(owner.subscription))
    }
}

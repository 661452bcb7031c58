/*
 * A callback for issue results that binds the issue into the toolbar title only when data is
 * present, the current collection has no name, and the toolbar contains a title view.
 */
package app.collection

import android.widget.TextView
import binding.ArticleBinder
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import app.core.Result

class ToolbarTitleUpdater(private val fragment: CollectionFragment) :
    Function1<Result<Issue>?, Unit> {
    override fun invoke(resource: Result<Issue>?) {
        resource?.data?.apply {
            if (fragment.viewModel.currentCollection?.name.isNullOrEmpty()) {
                val titleView = fragment.toolbar?.findViewById<TextView>(R.id.toolbar_title)
                if (titleView != null) {
                    ArticleBinder.bind(fragment.subscription, this, titleView)
                }
            }
        }
    }
}

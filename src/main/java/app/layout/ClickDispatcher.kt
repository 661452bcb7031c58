/*
 * Routes a click by action code: 0 downloads an IssueViewModel's issue, 1 deletes an
 * EditBookmarkDialog's current collection, and any other code submits an OrderFragment's order.
 * The target must have the type its code expects, or the cast throws.
 */
package app.layout

import android.view.View
import app.actions.EditBookmarkDialog
import app.mylibrary.IssueViewModel
import callbacks.IndexedAction
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.ui.OrderFragment

/**
 * Dispatches click events on view
 */
class ClickDispatcher(
	private val action: Int,
	private val target: Any
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> {
				val viewModel = target as IssueViewModel
				viewModel.downloadIssue(2, false)
			}
			1 -> {
				with (target as EditBookmarkDialog) {
					deleteCollection(currentCollection, IndexedAction(1, this), false)
				}
			}
			else -> {
				with (target as OrderFragment) {
					// A null downloadProgress also passes, since null is not Disabled.
					if (downloadProgress?.state != NewspaperDownloadProgress.State.Disabled) {
						submitOrder(2)
					}
				}
			}
		}
	}
}

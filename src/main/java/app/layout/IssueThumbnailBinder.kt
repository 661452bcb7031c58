/*
 * Binds one order row: it builds the issue for the owner's subscription, shows the view model's
 * date label, binds the thumbnail view to that issue and then resizes the thumbnail image.
 */
package app.layout

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.guardian.editions.R
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import functional.ThrowingRunnable

/**
 * Thumbnail binder
 * binds the issue date and the thumbnail of the subscription's issue
 */
class IssueThumbnailBinder(
	private val itemView: View,
	private val owner: OemOrderFragment,
	private val viewModel: IssueViewModel
) : ThrowingRunnable {

	override fun run() {
		val issue = viewModel.createIssue(owner.subscription)
		// bind date
		itemView.findViewById<TextView>(R.id.issue_date).text = viewModel.dateLabel
		// bind thumbnail
		val view = itemView.findViewById<OrderThumbnailView>(R.id.thumbnailView)
		view.bind(issue)
		// The image becomes as tall as the thumbnail view's current height and only as wide as its
		// content; before layout that height is 0.
		view.findViewById<ImageView>(R.id.thumbnail).layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, view.height)
		view.invalidate()
	}
}

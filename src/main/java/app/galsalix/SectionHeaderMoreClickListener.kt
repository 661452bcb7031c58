/*
 * Handles taps on a section header's image by passing the section type and the image view to
 * bindImage. The listener must also implement SectionHeaderCallbacks, or the cast throws.
 */
package app.galsalix

import android.view.View
import fo.FeedItemModel
import homefeed.HomeFeedCallbacks
import homefeed.SectionHeaderCallbacks

public class SectionHeaderMoreClickListener(
	private val listener: HomeFeedCallbacks,
	private val type: FeedItemModel.SectionType,
	private val holder: SectionHeaderViewHolder
) : View.OnClickListener {

	override fun onClick(v: View?) {
		(listener as SectionHeaderCallbacks).bindImage(type, holder.image)
	}
}

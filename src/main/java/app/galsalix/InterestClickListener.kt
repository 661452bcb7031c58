/*
 * Opens a home feed section for the tapped interest's tag. It does nothing while the owner's
 * listener is null.
 */
package app.galsalix

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.article.Tag

public class InterestClickListener(
	private val owner: InterestsViewHolder,
	private val tag: Tag
) : View.OnClickListener {
	override fun onClick(v: View?) {
		owner.listener?.onSectionSelected(HomeFeedSection(tag))
	}
}

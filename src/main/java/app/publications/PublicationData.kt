/*
 * Mutable holder for publication listing state: single-title mode, thumbnail, active filter,
 * newspapers, issues, and latest issues keyed by string.
 */
package app.publications

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.HashMap

data class PublicationData(
		var isSingleTitle: Boolean = false,
		var thumbnailUrl: String? = null,
		var filter: NewspaperFilter = FilterFactory.createDefault(),
		var newspapers: List<HubItem.Newspaper> = listOf(),
		var issues: List<HubItem.Newspaper> = listOf(),
		var latestIssues: HashMap<String, List<HubItem.Newspaper>> = hashMapOf()
	) {
	/**
	 * Assigns references only, so the lists, filter and map end up shared with the source rather
	 * than duplicated.
	 */
	fun copyFrom(data:PublicationData) {
		isSingleTitle = data.isSingleTitle
		thumbnailUrl = data.thumbnailUrl
		filter = data.filter
		newspapers = data.newspapers
		issues = data.issues
		latestIssues = data.latestIssues
	}
	companion object {
		/**
		 * EMPTY is one shared instance, and since its fields are var, writing to it changes it for
		 * every user.
		 */
		val EMPTY = PublicationData()
	}
}

/*
 * Wraps a parsed collection list in a CollectionGroup named after the configured defaultGroupName;
 * fetchCollections uses it as the last step when loading by group name.
 */
package app.collections

import app.collections.model.CollectionGroup
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionListMapper(val viewModel: CollectionsViewModel) : (List<Collection>) -> CollectionGroup {
	override fun invoke(collections: List<Collection>): CollectionGroup = app.collections.CollectionGroup(collections).apply {
		groupName = viewModel.appConfiguration.settings.defaultGroupName
	}
}

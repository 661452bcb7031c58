/*
 * Turns a JSON array from the collections endpoint into Collection objects, keeping only the ones
 * the current feed configuration shows. In single-feed setups only group-type collections other
 * than the configured group survive; any MULTIPLE_RSS feed type keeps everything. fetchCollections
 * applies it before CollectionListMapper.
 */
package app.collections

import app.startup.AppConfiguration
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

import java.util.ArrayList

class CollectionParser(private val viewModel: CollectionsViewModel) : Function1<JsonElement, List<Collection>> {
	override fun invoke(json: JsonElement): List<Collection> {
		val appConfiguration = viewModel.appConfiguration

		// Gson's asJsonArray throws if the element is not an array, so a non-array response fails
		// the whole load.
		val jsonArray = json.asJsonArray
		val arrayCollections = ArrayList<Collection>()

		// An empty configured groupName falls back to "latest-news", so the slug comparison always
		// has a non-empty name.
		val groupName = appConfiguration.settings.groupName.takeIf { it.isNotEmpty() } ?: "latest-news"
		val size = jsonArray.size()
		for (i in 0 until size) {
			val collection = Collection(jsonArray[i].asJsonObject)

			if ((collection.type == GROUP.toInt() && collection.slug != groupName)
					|| appConfiguration.settings.feedType == AppConfiguration.FeedType.MULTIPLE_RSS
					|| appConfiguration.settings.feedType == AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER
					|| appConfiguration.settings.feedType == AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_TABS) arrayCollections.add(collection)
		}

		return arrayCollections
	}

	companion object {
		// Collections
		private const val GROUP = '\u0002'
	}
}

package loaders

import app.article.actions.PopupActionsConfig
import app.catalog.loaders.RestrictionsLoader
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement

/**
 * Turns an issue's content restrictions, as contentRestrictions/issues answers them, into the
 * actions its article popup offers: the code's [RestrictionsLoader] under the name the popup calls
 * it by.
 */
class RestrictionsMapper(
    issueId: String,
    libraryItem: app.library3.Issue?,
    service: Service?
) : mt.i_2<JsonElement, PopupActionsConfig?> {
    private val loader = RestrictionsLoader(issueId, libraryItem, service)

    override fun apply(t: JsonElement): PopupActionsConfig? = loader.apply(t) as PopupActionsConfig?
}

package loaders

import app.article.actions.PopupActionsConfig
import app.core.StorageUtils
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import logging.Logger
import java.io.File
import java.io.IOException

/**
 * Turns an issue's content restrictions, as the server answered them, into the actions its article
 * popup offers. The answer is also kept under the issue id in the "restrictions" cache folder,
 * where the popup looks first next time; a failed write is logged and the mapping goes on.
 */
class RestrictionsMapper(
    private val issueId: String,
    private val libraryItem: app.library3.Issue?,
    private val service: Service?
) : mt.i_2<JsonElement, PopupActionsConfig> {

    override fun apply(t: JsonElement): PopupActionsConfig {
        val json = t.asJsonObject
        try {
            File(StorageUtils.getCacheSubdir("restrictions"), issueId).writeText(json.toString())
        } catch (e: IOException) {
            Logger.log(e)
        }
        return PopupActionsConfig.fromJson(json, libraryItem, service)
    }
}

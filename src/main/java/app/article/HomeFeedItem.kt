/*
 * Wraps a feed JSON object, reading its id once at construction through JsonUtils with the keys
 * "Id" and "id"; section stays null until assigned.
 */
package app.article

import com.google.gson.JsonObject
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import util.JsonUtils

class HomeFeedItem(json: JsonObject) {

    @JvmField
    public var section: HomeFeedSection? = null
    @JvmField
    val itemId = JsonUtils.getString(json, null, "Id", "id")


    init {
        JsonUtils.getString(json, null, "Title", "title")
        JsonUtils.getString(json, null, "IssueDate", "issue.date")
    }

}

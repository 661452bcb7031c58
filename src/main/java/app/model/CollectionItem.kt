package app.model

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A collection an article is saved in, read from the server's JSON; [name] is filled in from the
 * list of the user's collections.
 */
class CollectionItem(json: JsonObject) : social.CollectionItem(json.get("id").asString) {
    var name: String? = null

    /** When the article was saved in the collection (the "date" field); now when it is absent or unreadable. */
    val date: Date = json.get("date")?.takeIf { it.isJsonPrimitive }?.asString?.let {
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }.getOrNull()
    } ?: Date()
}

package app.model

import com.google.gson.JsonObject

/**
 * A collection an article is saved in, read from the server's JSON; [name] is filled in from the
 * list of the user's collections.
 */
class CollectionItem(json: JsonObject) : social.CollectionItem(json.get("id").asString) {
    var name: String? = null
}

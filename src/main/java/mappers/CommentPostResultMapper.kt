package mappers

import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model.Comment
import java.io.IOException

/**
 * Reads the server's answer to a posted or edited comment into the comment as posted: its "Post",
 * in the shape an article's comment posts have (Comment.Posts). An answer with "ok": false fails
 * with the server's message. The poster is the service's current user.
 */
class CommentPostResultMapper(private val service: Service?) : mt.i_2<JsonElement, Comment> {

    override fun apply(t: JsonElement): Comment {
        val json = t.asJsonObject
        if (json.has("ok") && !json.get("ok").asBoolean) {
            throw IOException(json.text("message") ?: "The comment was not posted")
        }
        val post = if (json.has("Post") && json.get("Post").isJsonObject) json.getAsJsonObject("Post") else json
        return social.Comment(post).apply {
            if (userId == null) userId = service?.userId
        }
    }

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString
}

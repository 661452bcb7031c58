package mappers

import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model.Comment
import profile.UserProfile
import java.io.IOException

/**
 * Reads the server's answer to a posted or edited comment into the comment as posted. An answer
 * with "ok": false fails with the server's message. The poster is the service's current user.
 */
class CommentPostResultMapper(private val service: Service?) : mt.i_2<JsonElement, Comment> {

    override fun apply(t: JsonElement): Comment {
        val json = t.asJsonObject
        if (json.has("ok") && !json.get("ok").asBoolean) {
            throw IOException(json.text("message") ?: "The comment was not posted")
        }
        val post = if (json.has("post") && json.get("post").isJsonObject) json.getAsJsonObject("post") else json
        return Comment().apply {
            id = post.text("id") ?: post.text("postId")
            commentId = post.text("commentId") ?: id
            text = post.text("text")
            userId = service?.userId
            if (post.has("profile") && post.get("profile").isJsonObject) {
                author = UserProfile(post.get("profile"))
            }
            postDate = System.currentTimeMillis()
        }
    }

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString
}

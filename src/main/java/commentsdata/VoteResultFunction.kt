package commentsdata

import app.collections.bookmark.CommentThreadAdapter
import com.google.gson.JsonElement
import java.io.IOException

/**
 * Reads the server's answer to a VoteForPost call. An answer with "ok": false fails with the
 * server's message; otherwise the vote is put on the comment, with the counts the server sends
 * ("upVotes", "downVotes") when it sends them, and the request is handed on.
 */
class VoteResultFunction(private val info: CommentThreadAdapter.VoteRequest) :
    mt.i_2<JsonElement, CommentThreadAdapter.VoteRequest> {

    override fun apply(t: JsonElement): CommentThreadAdapter.VoteRequest {
        val json = if (t.isJsonObject) t.asJsonObject else null
        if (json != null && json.has("ok") && json.get("ok").isJsonPrimitive && !json.get("ok").asBoolean) {
            val message = json.get("message")?.takeIf { it.isJsonPrimitive }?.asString
            throw IOException(message ?: "The vote was not counted")
        }
        val comment = info.comment
        applyVote(comment, info.vote)
        if (json != null) {
            json.get("upVotes")?.takeIf { it.isJsonPrimitive }?.let { comment.upVotes = it.asInt }
            json.get("downVotes")?.takeIf { it.isJsonPrimitive }?.let { comment.downVotes = it.asInt }
        }
        return info
    }
}

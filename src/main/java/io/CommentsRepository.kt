package io

import android.text.TextUtils
import app.article.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model.ArticleData
import profile.UserProfile
import commentsmodel.CommentsThread
import io.reactivex.Single
import java.net.URLEncoder

/**
 * Reads and writes the comments of articles for the views of a thread. The thread of an article is
 * made from the article itself (issue, article id, title); posting and editing go to the
 * service's articlecomments calls.
 */
class CommentsRepository(@JvmField val serviceManager: ServiceManager) {

    /** The comments thread of [article], read on the io scheduler, on [service]. */
    fun loadThread(service: Service, article: Article): Single<CommentsThread> =
        Single.fromCallable { buildThread(service, article) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    fun buildThread(service: Service, article: Article): CommentsThread =
        CommentsThread(service, article.dateInfo?.id, article.id).apply {
            title = article.title
            subtitle = article.subtitle
            sectionName = article.issue?.section
        }

    /**
     * The comments of [article] with its votes, as the server lists them: articles/GetItems for the
     * article with its latest comments by all (comment=LatestByAll), read on the io scheduler.
     */
    fun getComments(service: Service?, article: Article): Single<ArticleData> {
        val request = RestRequest(service, "articles/GetItems")
        request.addQueryParam("articles", article.id)
        request.addQueryParam("pages", "")
        request.addQueryParam("options", "1")
        request.addQueryParam("comment", "LatestByAll")
        return request.get().map { parseComments(it, article) }
    }

    /**
     * Reads the article's entry of a GetItems answer (the first of "articles", or the answer
     * itself) into its thread: "comments" is a list of comments, or an object with "items" and
     * "totalCount"; the article's "votes" hold the user's vote and the counts. Keys are matched
     * whatever their case.
     */
    fun parseComments(json: JsonElement, article: Article): ArticleData {
        val data = ArticleData()
        data.title = article.title
        var entry = json.takeIf { it.isJsonObject }?.asJsonObject
        val articles = entry?.field("articles")
        if (articles != null && articles.isJsonArray && articles.asJsonArray.size() > 0) {
            entry = articles.asJsonArray[0].takeIf { it.isJsonObject }?.asJsonObject
        }
        if (entry == null) return data
        entry.field("votes")?.takeIf { it.isJsonObject }?.asJsonObject?.let { votes ->
            data.userVote = votes.int("userVote")
            data.upVotes = votes.int("up")
            data.downVotes = votes.int("down")
        }
        val comments = entry.field("comments")
        val items = when {
            comments == null -> null
            comments.isJsonArray -> comments.asJsonArray
            comments.isJsonObject -> {
                data.totalCount = comments.asJsonObject.int("totalCount")
                comments.asJsonObject.field("items")?.takeIf { it.isJsonArray }?.asJsonArray
            }
            else -> null
        }
        items?.forEach { item ->
            if (!item.isJsonObject) return@forEach
            val o = item.asJsonObject
            val comment = model.Comment()
            comment.id = o.text("id") ?: o.text("postId")
            comment.commentId = o.text("commentId") ?: comment.id
            comment.directLinkId = o.text("directLinkId")
            comment.userId = o.text("userId")
            comment.text = o.text("text")
            o.field("postDate")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.let { comment.postDate = it.asLong }
            comment.deleted = o.field("deleted")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            comment.upVotes = o.int("upVotes")
            comment.downVotes = o.int("downVotes")
            comment.userVote = o.int("userVote")
            comment.replyCount = o.int("replyCount")
            val name = o.text("userName") ?: o.text("authorName")
            if (name != null) comment.author = UserProfile(name, o.text("userPhoto"))
            val parentId = o.text("parentPostId") ?: o.text("parentId")
            if (parentId != null) comment.replyTo = data.commentsById[parentId]
            data.comments.add(comment)
            comment.id?.let { data.commentsById[it] = comment }
        }
        if (data.totalCount < data.comments.size) data.totalCount = data.comments.size
        return data
    }

    private fun JsonObject.field(name: String): JsonElement? =
        get(name) ?: entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value

    private fun JsonObject.text(name: String): String? =
        field(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.int(name: String): Int =
        field(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: 0

    /**
     * Posts a new comment ("PostComment") or an edited one ("EditComment") of [thread] and waits
     * for the server's answer. [parent] is the comment answered or edited, its id sent as
     * parentPostId; [fileIds] are the uploaded images.
     */
    fun postComment(
        thread: CommentsThread,
        extension: String,
        parent: model.Comment?,
        text: String,
        fileIds: List<String?>,
    ): JsonElement {
        val request = RestRequest(thread.service, "articlecomments/$extension")
        val body = StringBuilder()
        body.append("issueId=").append(thread.issueId)
            .append("&articleId=").append(thread.articleId)
            .append("&subject=").append(URLEncoder.encode(thread.subject ?: "", "UTF-8"))
            .append("&text=").append(URLEncoder.encode(text, "UTF-8"))
        if (parent?.id != null) {
            body.append("&parentPostId=").append(parent.id)
        }
        for (fileId in fileIds) {
            if (!TextUtils.isEmpty(fileId)) body.append("&fileIds=").append(fileId)
        }
        request.body = body.toString()
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
        return request.post().blockingGet()
    }
}

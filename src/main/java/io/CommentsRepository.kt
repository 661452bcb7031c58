package io

import android.text.TextUtils
import app.article.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import app.article2.ArticleParser
import model.ArticleData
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
            title = headline(article)
            subtitle = article.subtitle
            sectionName = article.issue?.section
        }

    /** The article's headline, as its pages show it; its title when it has none. */
    private fun headline(article: Article): String? = article.getCover(true)?.text ?: article.title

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
     * The thread of the article a GetItems answer holds (its first of "Articles"), read by the
     * code's [ArticleParser]: its comment posts (Comment.Posts, kept in the article's images) in the
     * order listed, each answer under the post it answers; its votes (LikeItVotes, HateItVotes,
     * CurrentUserVote) and its comment count (PostsCount).
     */
    fun parseComments(json: JsonElement, article: Article): ArticleData {
        val data = ArticleData()
        data.title = headline(article)
        val entry = json.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("Articles")
            ?.firstOrNull()?.takeIf { it.isJsonObject } ?: return data
        val parsed = ArticleParser.parseArticle(entry.asJsonObject)
        data.upVotes = parsed.height
        data.downVotes = parsed.depth
        data.userVote = parsed.width
        parsed.images?.forEach { comment ->
            data.comments.add(comment)
            comment.id?.let { data.commentsById[it] = comment }
        }
        parsed.images?.forEach { comment -> comment.replyTo = comment.parentPostId?.let { data.commentsById[it] } }
        data.totalCount = maxOf(parsed.pageCount, data.comments.size)
        return data
    }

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

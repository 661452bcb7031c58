package commentsdata

import com.google.gson.JsonElement
import commentsmodel.CommentsThread
import io.CommentsRepository
import io.reactivex.Single
import io.reactivex.SingleSource
import mappers.CommentPostResultMapper
import model.Comment
import model.CommentImage

/**
 * Reads the server's answer to a comment posted through the repository into the comment as
 * posted, with its text and images. An edited comment keeps the id of the comment it replaces
 * and that comment takes the new text and images; a new one answering [parent] is marked as its
 * reply.
 */
class LegacyPostResultFunction(
    @JvmField val repository: CommentsRepository,
    @JvmField val editing: Boolean,
    @JvmField val parent: Comment?,
    @JvmField val text: String,
    @JvmField val images: List<CommentImage>,
    @JvmField val thread: CommentsThread,
) : (JsonElement) -> SingleSource<Comment> {

    override fun invoke(t: JsonElement): SingleSource<Comment> {
        val posted = CommentPostResultMapper(thread.service).apply(t)
        posted.text = text
        posted.images.clear()
        posted.images.addAll(images)
        if (editing && parent != null) {
            if (posted.id == null) posted.id = parent.id
            parent.text = text
            parent.images.clear()
            parent.images.addAll(images)
        } else if (parent != null) {
            posted.replyTo = parent
        }
        return Single.just(posted)
    }
}

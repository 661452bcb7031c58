package commentsdata

import com.google.gson.JsonElement
import commentsmodel.CommentsThread
import io.CommentsRepository
import model.Comment
import model.CommentImage
import java.util.concurrent.Callable

/**
 * Posts a comment through the repository and waits for the server's answer: a new comment, or
 * with [editing] the edited [parent]; [extension] is the call ("PostComment" or "EditComment").
 */
class LegacyPostCallable(
    @JvmField val repository: CommentsRepository,
    @JvmField val editing: Boolean,
    @JvmField val parent: Comment?,
    @JvmField val extension: String,
    @JvmField val thread: CommentsThread,
    @JvmField val text: String,
    @JvmField val images: List<CommentImage>,
) : Callable<JsonElement> {

    override fun call(): JsonElement =
        repository.postComment(thread, extension, parent, text, images.map { it.fileId })
}

package commentlisteners

import app.collections.bookmark.CommentThreadAdapter
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** Takes a vote that went through: the progress goes and the thread shows the voted comment anew. */
class VoteResultConsumer(
    @JvmField val thread: BaseCommentsThreadView,
    @JvmField val info: CommentThreadAdapter.VoteRequest,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        thread.dismissProgress()
        thread.onCommentUpdated(info)
    }
}

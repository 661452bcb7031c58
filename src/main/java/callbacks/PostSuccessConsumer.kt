package callbacks

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import eventbus.MessageBus
import events.CommentsResult

/**
 * Takes a comment that went through: the form drops its progress and empties for the next
 * comment, and the comment threads are told to load again.
 */
class PostSuccessConsumer(
    @JvmField val kind: Int,
    @JvmField val view: AddCommentView,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        view.handler?.sendEmptyMessage(MSG_DISMISS_PROGRESS)
        view.resetForNewComment(null)
        MessageBus.instance.post(CommentsResult())
    }

    companion object {
        const val MSG_DISMISS_PROGRESS = 200005
    }
}

package callbacks

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import eventbus.MessageBus
import events.CommentsResult

/**
 * Takes a comment that went through: the form drops its progress and empties for the next
 * comment, the thread showing it goes back to its comments, and the comment threads are told to
 * load again.
 */
class PostSuccessConsumer(
    @JvmField val kind: Int,
    @JvmField val view: AddCommentView,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        view.handler?.sendEmptyMessage(MSG_DISMISS_PROGRESS)
        view.resetForNewComment(null)
        // the thread that shows the form goes back to its comments
        generateSequence(view.parent) { it.parent }.filterIsInstance<BaseCommentsThreadView>().firstOrNull()
            ?.takeIf { it.viewSwitcher.currentView === view }?.closeAddComment()
        MessageBus.instance.post(CommentsResult())
    }

    companion object {
        const val MSG_DISMISS_PROGRESS = 200005
    }
}

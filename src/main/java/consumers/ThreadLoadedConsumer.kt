package consumers

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import commentsmodel.CommentsThread

/** Takes a loaded comments thread and shows it. */
class ThreadLoadedConsumer(
    @JvmField val kind: Int,
    @JvmField val thread: BaseCommentsThreadView,
) : mt.e_2<CommentsThread> {

    override fun accept(t: CommentsThread) {
        thread.commentsThread = t
        thread.dismissProgress()
        thread.onLoadComplete()
    }
}

package errorcallbacks

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

/**
 * Handles a failed comment post: the thread view drops its progress indicator and shows the
 * error in a dialog.
 */
class PostErrorConsumer(private val kind: Int, private val view: AddCommentView) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        val handler = view.handler ?: return
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS)
        val error = t as? Exception ?: Exception(t.message, t)
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_ERROR, error))
    }

    companion object {
        const val MSG_DISMISS_PROGRESS = 200005
        const val MSG_SHOW_ERROR = 500001
    }
}

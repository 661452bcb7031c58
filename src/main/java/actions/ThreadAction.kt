package actions

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * Error callback of a comments thread request. Kind 2 hides the progress and shows the error
 * through the thread's message handler; other kinds only hide the progress.
 */
class ThreadAction(private val kind: Int, private val thread: BaseCommentsThreadView) : mt.e_2<Throwable> {

    override fun accept(error: Throwable) {
        val handler = thread.handler
        handler.sendEmptyMessage(200005)
        if (kind == 2) {
            val exception = error as? Exception ?: Exception(error.message, error)
            handler.sendMessage(handler.obtainMessage(500001, exception))
        }
    }
}

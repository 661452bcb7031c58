package callbacks

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** Takes the failure of a request on a comments thread: the progress goes and the error is shown. */
class ThreadConsumer(
    @JvmField val kind: Int,
    @JvmField val thread: BaseCommentsThreadView,
) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        thread.dismissProgress()
        val error = t as? Exception ?: Exception(t.message, t)
        thread.handler.sendMessage(thread.handler.obtainMessage(MSG_SHOW_ERROR, error))
    }

    companion object {
        const val MSG_SHOW_ERROR = 500001
    }
}

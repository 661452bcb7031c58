package app.ui.comments

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import functional.ThrowingConsumer

/** [type] 0 reloads a comments thread with the current service; any other value passes the value on to a function. */
class CommentsServiceConsumer(@JvmField val type: Int, @JvmField val target: Any) : ThrowingConsumer<Any?> {
    override fun accept(result: Any?) {
        when (type) {
            0 -> {
                val threadView = target as BaseCommentsThreadView
                // The service is read when the result arrives. It is set on both the view and its
                // thread before reloading, so all three use the same one.
                val service = PressReaderApp.getInstance().serviceManager.service
                threadView.service = service
                threadView.commentsThread!!.service = service
                threadView.loadComments(service, threadView.article!!, threadView.articleId)
            }
            else -> {
                // target must be a one-argument function. The result is passed on unchanged and
                // the return value is dropped.
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(result)
            }
        }
    }
}

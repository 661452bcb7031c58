package commentlisteners

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * Takes the news that an operation on comments has finished. Kind 0 loads the thread's comments
 * again, when the thread knows its article and service.
 */
class CommentsEventConsumer(
    @JvmField val kind: Int,
    @JvmField val thread: BaseCommentsThreadView,
) : mt.e_2<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val service = thread.service ?: return
                val article = thread.article ?: return
                thread.loadComments(service, article, thread.articleId)
            }
        }
    }
}

package sharecallbacks

import android.widget.Toast
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * Handles a failed share check of a comment: the progress shown by the thread view is closed and
 * the error's message is shown in a long toast. kind tells the call sites apart.
 */
class ShareErrorConsumer(val kind: Int, val thread: BaseCommentsThreadView) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        val error = t as Throwable
        thread.dismissProgress()
        Toast.makeText(thread.context, error.message, Toast.LENGTH_LONG).show()
    }
}

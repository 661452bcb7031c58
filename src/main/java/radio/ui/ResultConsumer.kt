/*
 * One consumer class serves two targets, chosen by kind. Kind 0 treats the value as a loaded
 * bitmap for the radio view model, and any other kind treats it as an error for an AddCommentView.
 */
package radio.ui

import android.graphics.Bitmap
import android.os.Message
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

class ResultConsumer(
    private val kind: Int,
    private val target: Any
) : mt.e_2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as RadioViewModel).postAction(
                ContinueReadingViewHolder.ImageLoaded(value as Bitmap)
            )

            else -> {
                val view = target as AddCommentView
                val error = value as Throwable
                // The view's handler must be set because it is force-unwrapped. It first receives
                // an empty message and then a message carrying the error as obj.
                xz.a_2.a(error)
                view.handler!!.sendEmptyMessage(200005)
                val message = Message()
                message.what = 500001
                message.obj = error
                view.handler!!.sendMessage(message)
            }
        }
    }
}

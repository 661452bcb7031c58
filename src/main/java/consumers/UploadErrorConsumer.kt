package consumers

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

/** Takes an attachment upload that failed: the upload progress goes and the error is shown. */
class UploadErrorConsumer(
    @JvmField val kind: Int,
    @JvmField val view: AddCommentView,
) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        view.uploadProgress.visibility = View.GONE
        val handler = view.handler ?: return
        val error = t as? Exception ?: Exception(t.message, t)
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_ERROR, error))
    }

    companion object {
        const val MSG_SHOW_ERROR = 500001
    }
}

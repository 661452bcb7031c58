package runnables

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** Mode 1 shows the thread's progress message; any other mode hides it. */
class ShowProgressRunnable(private val mode: Int, private val view: BaseCommentsThreadView) : Runnable {
    override fun run() {
        view.progressMessageView.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }
}

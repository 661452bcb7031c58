package feedui

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import logging.Logger

/**
 * Handles a failed load of a comments thread: the error is logged and the thread view shows its
 * load-error state.
 */
class ViewErrorConsumer(private val kind: Int, private val view: BaseCommentsThreadView) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        Logger.error(t)
        view.dismissProgress()
        view.onLoadError()
    }
}

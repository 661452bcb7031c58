package consumers

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** Takes a comments thread that could not load: the progress goes and the thread shows the failure. */
class ThreadLoadErrorConsumer(
    @JvmField val kind: Int,
    @JvmField val thread: BaseCommentsThreadView,
) : mt.e_2<Throwable> {

    override fun accept(t: Throwable) {
        xz.a_2.a.d(t)
        thread.dismissProgress()
        thread.onLoadError()
    }
}

package app.analytics3

import app.events.Event
import com.evsanor.pressreader.android.NewspaperView
import pdf.DocumentKey

/**
 * Posted on a download state event (status 16 or 128) for the open issue: lays the pages out again
 * when the downloaded range around the current page is complete (or on 128, when more of the issue
 * became readable), else only redraws the progress. Does nothing once the view is finishing or the
 * issue's layout is not loaded.
 */
class DownloadStateRunnable(private val view: NewspaperView, private val event: Event) : Runnable {
    override fun run() {
        val issue = view.issue
        if (view.isFinishing || issue?.layout == null) return
        val key = event.payload as? DocumentKey
        if (key != null) {
            // Only pages within one page of the updated range matter.
            if (issue.currentPage < key.firstPage - 1 || issue.currentPage > key.lastPage + 1) return
            if (key.progress >= 100 && event.forced) view.updateLayout() else view.updateControls(false)
        } else if (event.code == 128) {
            view.updateLayout()
        } else {
            view.updateControls(false)
        }
    }
}

package app.layout

import app.analytics3.ScreenTimeoutActivity
import app.library2.MyLibraryController

/**
 * The order screen's download controller for [activity]: once the download service is bound, the
 * picked issue's download state is read again.
 */
class CalendarRefreshTask(
    activity: ScreenTimeoutActivity,
    val presenter: IssueViewModel,
) : MyLibraryController(activity) {

    override fun onReady() {
        presenter.updateDownloadState()
    }
}

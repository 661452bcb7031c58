/*
 * Library controller bound to an activity that, once ready, reloads the view model's library item
 * and then refreshes its download state.
 */
package app.mylibrary;

import app.analytics3.ScreenTimeoutActivity;
import app.library2.MyLibraryController;

public final class CalendarRefreshTask extends MyLibraryController {
    public final IssueViewModel presenter;

    public CalendarRefreshTask(ScreenTimeoutActivity screenTimeoutActivity, IssueViewModel issueViewModel) {
        super(screenTimeoutActivity);
        this.presenter = issueViewModel;
    }

    @Override // app.library2.MyLibraryController
    public final void onReady() {
        IssueViewModel issueViewModel = this.presenter;
        // The item is reloaded before refreshDownloadState so the download state is refreshed for
        // the reloaded item.
        issueViewModel.loadLibraryItem();
        issueViewModel.refreshDownloadState();
    }
}

/*
 * Connects a calendar view to an IssueViewModel. A picked date updates the model and triggers a
 * reload, and the service-selected check tests whether a fixed service pair is in the model's
 * scheduler.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;

import tuples.Pair2;

// com.evsanor.pressreader.android.view.CalendarView.DateSelectListener
public final class CalendarListener implements CalendarView.DateSelectListener {
    public final IssueViewModel presenter;
    public final Pair2<Service, String> serviceFilter;

    public CalendarListener(IssueViewModel issueViewModel, Pair2<Service, String> pair2) {
        this.presenter = issueViewModel;
        this.serviceFilter = pair2;
    }

    @Override // com.evsanor.pressreader.android.view.CalendarView.DateSelectListener
    public final void onDateSelected(Date date) {
        IssueViewModel issueViewModel = this.presenter;
        // The result date is set first because the subject below emits the value read back from
        // getResult.
        issueViewModel.getResult().setIssueDate(new IssueDateInfo(date));
        issueViewModel.getNewspaper().issueDate = date;
        // The reload runs after both dates are written, so it sees the new date.
        issueViewModel.loadLibraryItem();
        issueViewModel.issueDateSubject.onNext(issueViewModel.getResult().getIssueDate());
    }

    @Override // com.evsanor.pressreader.android.view.CalendarView.DateSelectListener
    public final boolean isServiceSelected() {
        // Membership uses the pair given at construction, so the answer changes only as
        // scheduler's contents change.
        return this.presenter.scheduler.contains(this.serviceFilter);
    }
}

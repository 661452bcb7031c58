/*
 * When a TocPopup section is picked, moves the issue to the section's pageIndex with goToPage,
 * then scrolls the NewspaperView to that same index.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

import app.article.IssuePage;
import app.toc.TocPopup;

public final class IssueSelectedListener implements TocPopup.OnSectionSelectedListener {
    public final NewspaperView view;

    public IssueSelectedListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void onSectionSelected(IssuePage section) {
        view.issue.goToPage(section.pageIndex, true);
        view.scrollToPage(section.pageIndex);
    }
}

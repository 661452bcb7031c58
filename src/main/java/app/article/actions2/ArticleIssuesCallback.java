/*
 * Issue-loader callback that forwards results to the article view's issue opener. A loaded issue
 * list is shown with the view's context, and a selected issue is opened from the view's host
 * activity.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import issues.IssueLoader;

public final class ArticleIssuesCallback implements IssueLoader.Callback {

    public final ArticleDetailsView view;

    public ArticleIssuesCallback(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onIssuesLoaded(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView.getIssueOpener(this.view).showIssues(this.view.getContext(), getIssuesResponse);
    }

    @Override
    public final void onIssueSelected(GetIssuesResponse getIssuesResponse) {
        // Opening needs the host activity, while showing the list only uses the view's plain
        // context.
        ArticleDetailsView.getIssueOpener(this.view).openIssue(ArticleDetailsView.getHostActivity(this.view), getIssuesResponse, false);
    }
}

/*
 * Shares the received link with the held article and issue, then records the share: by article
 * when one is held, else by issue, else not at all.
 */
package share;

import android.app.Activity;

import app.analytics.AnalyticsEventListener;

import app.article.Article;
import app.article.Issue;

import app.di4.PressReaderApp;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

public final class IssueShareConsumer implements mt.e_2 {

  public final Activity activity;
  public final Article article;
  public final Issue issue;


  public IssueShareConsumer(Activity activity, Article article, Issue issue) {
    this.activity = activity;
    this.article = article;
    this.issue = issue;
  }

  @Override
  public final void accept(final Object result) {

    String link = (String) result;

    // Both fields may be null, as shareArticleSet passes them; shareContent then takes the link as
    // the subject.
    ShareHelper.shareContent(activity, article, issue, link);
    if (article != null) {
      ShareHelper.trackOpenedItem(article, issue);
    } else if (issue != null) {
      com.evsanor.pressreader.android.core.catalog.Issue catalogIssue = PressReaderApp.getInstance().getLibraryRepository().getNewspaper(null, issue.getYear());
      if (catalogIssue != null) {
        PressReaderApp.getInstance().analyticsManager.trackShare(AnalyticsEventListener.ContentType.Issue, catalogIssue.getLookupId());
      } else {
        PressReaderApp.getInstance().analyticsManager.trackShare(AnalyticsEventListener.ContentType.Issue, issue.getYear());
      }
    }
  }
}

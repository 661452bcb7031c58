/*
 * Shares an article's cover text, a blank line and the received link, then records the share as an
 * article.
 */
package share;

import android.app.Activity;

import app.article.Article;
import app.article.Issue;

public final class ArticleShareConsumer implements mt.e_2 {

  public final Article article;
  public final Activity activity;

  public ArticleShareConsumer(Activity activity, Article article) {
    this.article = article;
    this.activity = activity;
  }

  @Override
  public final void accept(final Object result) {

    String htmlText = (String) result;

    // With no cover the headline stays empty, so cover "Storm" and link "L" give "Storm\n\nL",
    // while no cover gives "\n\nL".
    String headline = "";
    if (article.getCover(true) != null) {
      headline = article.getCover(true).text;
    }
    Issue issue = article.dateInfo;
    String text = headline + "\n\n" + htmlText;

    ShareHelper.shareContent(activity, article, issue, text);

    ShareHelper.trackOpenedItem(article, article.dateInfo);
  }
}

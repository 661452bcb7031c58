/*
 * Shares the held prefix, a blank line and the received string with the held article and issue,
 * then records the share through trackOpenedItem.
 */
package share;

import android.app.Activity;

import app.article.Article;
import app.article.Issue;

public final class TextPrefixConsumer implements mt.e_2 {

	public final Activity activity;
	public final Article article;
	public final Issue issue;
	public final String prefix;


	public TextPrefixConsumer(Activity activity, Article article, Issue issue, String prefix) {
		this.activity = activity;
		this.article = article;
		this.issue = issue;
		this.prefix = prefix;
	}

	@Override
	public final void accept(final Object result) {

		String htmlText = (String) result;

		// Prefix "Note" and result "L" give "Note\n\nL".
		String text = prefix + "\n\n" + htmlText;


		ShareHelper.shareContent(activity, article, issue, text);

		ShareHelper.trackOpenedItem(article, issue);

	}
}

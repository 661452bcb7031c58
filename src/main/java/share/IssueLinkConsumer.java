/*
 * Builds an Issue from the id in the held JSON and a title looked up in the library repository,
 * shares the received link with it, and records an Issue share with an empty id.
 */
package share;

import android.app.Activity;
import android.text.TextUtils;

import app.analytics.AnalyticsEventListener;

import app.article.Issue;

import app.di4.PressReaderApp;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

public final class IssueLinkConsumer implements mt.e_2 {
	public final JsonElement issueElement;
	public final Activity activity;

	public IssueLinkConsumer(JsonElement issue, Activity activity) {
		this.issueElement = issue;
		this.activity = activity;
	}

	@Override
	public final void accept(Object link) {

		String link2 = (String) link;
		// The held element must be an object with an "issue" member. The first four characters of
		// its string are the lookup key, or null when the string is empty, so a non-empty id
		// shorter than four characters makes substring throw.
		String docId = issueElement.getAsJsonObject().get("issue").getAsString();
		String year = TextUtils.isEmpty(docId) ? null : docId.substring(0, 4);

		PressReaderApp pressReaderApp = PressReaderApp.getInstance();
		com.evsanor.pressreader.android.core.catalog.Issue newspaper = pressReaderApp.getLibraryRepository().getNewspaper(null, year);

		String title = newspaper != null ? newspaper.title : "";
		Issue issue2 = new Issue(docId, title);

		ShareHelper.shareContent(activity, null, issue2, link2);

		PressReaderApp pressReaderApp2 = PressReaderApp.getInstance();
		AnalyticsEventListener.ContentType categoryEnum = AnalyticsEventListener.ContentType.Issue;

		pressReaderApp2.analyticsManager.trackShare(categoryEnum, "");
	}
}

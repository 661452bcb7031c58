/*
 * Shares the comment text from the held JSON, a blank line and the received string, then records a
 * Comment share keyed by that string.
 */
package share;

import android.app.Activity;

import app.analytics.AnalyticsEventListener;

import app.di4.PressReaderApp;

import com.google.gson.JsonObject;

import json.JsonUtils;

public final class CommentShareConsumer implements mt.e_2 {
	public final Activity activity;
	public final JsonObject json;

	public CommentShareConsumer(Activity activity, JsonObject json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void accept(Object obj) {

		String commentKey = (String) obj;
		String query = JsonUtils.getString(json, "text", "") + "\n\n" + commentKey;

		// With no article or issue, shareContent uses the whole text as the subject and adds no
		// issue headline.
		ShareHelper.shareContent(activity, null, null, query);
		AnalyticsEventListener.ContentType categoryEnum = AnalyticsEventListener.ContentType.Comment;
		PressReaderApp.getInstance().analyticsManager.trackShare(categoryEnum, commentKey);
	}
}

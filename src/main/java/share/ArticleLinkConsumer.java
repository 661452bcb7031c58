/*
 * Takes page-set details as a JsonElement, requests the held page set's direct link, and hands the
 * details and that link to IssueLinkConsumer for sharing.
 */
package share;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import jt.s_2;

import pageset.ArticleSet;

public final class ArticleLinkConsumer implements mt.e_2 {

  public final Activity activity;
  public final ArticleSet pageSet;


  public ArticleLinkConsumer(Activity activity, ArticleSet pageSet) {
    this.activity = activity;
    this.pageSet = pageSet;
  }

  @Override
  public final void accept(final Object result) {

    JsonElement issueData = (JsonElement) result;

		Activity context = activity;
		Service service = pageSet.service;
		// Only page 0 is passed, and createBookmark does not read it here, because the non-null
		// page set selects its page-set branch.
		ZeroIntSet zeroIntSet = new ZeroIntSet();
		Activity shareActivity = activity;

    s_2 link = ShareHelper.createBookmark(context, service, null, null, pageSet, zeroIntSet);
		IssueLinkConsumer issueLink = new IssueLinkConsumer(issueData, shareActivity);
		link.d(new qt.g_2<>(issueLink, ot.a_2.e));
  }
}

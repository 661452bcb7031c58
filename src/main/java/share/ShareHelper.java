/*
 * Shares articles, issues, page sets, comments and plain text through the system chooser.
 * handleOpenLink parses link JSON and picks a route. createBookmark builds the chain that fetches
 * a direct link for an article, page set or issue pages. Consumer classes receive that link, call
 * shareContent to build the send intent, and then record the share through trackOpenedItem or the
 * analytics manager. All methods are static and keep no state between calls.
 */
package share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.core.app.k0_2;

import app.analytics.AnalyticsEventListener;

import app.analytics3.ErrorLogConsumer;

import app.article.Article;
import app.article.Issue;
import app.article.IssueLayout;

import app.article2.ArticleParser;

import app.catalog.loaders.ArticleReports;
import app.catalog.loaders.MultiMapper2;
import app.catalog.loaders.PageSetApi;
import app.catalog.loaders.UrlExtractor2;

import app.di4.PressReaderApp;

import app.library3.MyLibraryItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import json.JsonUtils;

import jt.s_2;

import navigation.NavigationController;

import pageset.ArticleSet;

import progress.ProgressTransformer;

import wt.r_2;
import wt.v_2;

public final class ShareHelper {

  /**
   * The subject is the article's cover text, else the issue's title and date in "MMM d yyyy" form,
   * else the content itself. The body prefixes the content with the issue title, a date in the
   * date_format_1 pattern and a blank line.
   */
  public static void shareContent(final Activity activity, Article article, Issue issue, String contentText) {
    String subjectText = "";
    if (article != null) {
      subjectText = article.getCover(true) != null ? article.getCover(true).text : "";
    } else if (issue != null) {
      subjectText = issue.getTitle() + " " + new SimpleDateFormat("MMM d yyyy", Locale.getDefault()).format(issue.getDate());
    } else {
      subjectText = contentText;
    }
    // This fallback runs after the subject is chosen, so an article passed without an issue still
    // gets its dateInfo headline in the body, while its subject stays the cover text.
    if (article != null && issue == null) {
      issue = article.dateInfo;
    }
    String headline = "";
    if (issue != null) {
      headline += issue.getTitle() + " "
              + issue.formatDate(activity.getString(R.string.date_format_1), Locale.getDefault()) + "\n\n";
    }
		String text = headline + contentText;

		Intent shareIntent = new Intent().setAction("android.intent.action.SEND");

		// The calling package, and below it the calling activity, are stored under both the
		// androidx and the support-library keys.
		shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
		shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());

		// addFlags and putExtra return the same Intent, so intent, shareIntent and the later names
		// all refer to one object.
		Intent intent = shareIntent.addFlags(524288);

		// find the Activity behind the context
		Activity result = null;
		// An Activity is itself a ContextWrapper, so with an Activity argument the first pass sets
		// result to it and stops.
		for (Object next = activity; ; next = ((ContextWrapper) next).getBaseContext()) {
			if (!(next instanceof ContextWrapper)) break;
			if (next instanceof Activity) {
				result = (Activity) next;
				break;
			}
		}

		if (result != null) {
			intent = shareIntent;
			ComponentName getComponentName = result.getComponentName();
			intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", getComponentName);
			intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", getComponentName);
		}

		Intent shareIntent2 = shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) text);
		Intent shareIntent3 = shareIntent2.putExtra("android.intent.extra.SUBJECT", subjectText);
		shareIntent = shareIntent3.setType("text/plain");

		String title = activity.getString(R.string.system_sharing);
		shareIntent.setAction("android.intent.action.SEND");
		shareIntent.removeExtra("android.intent.extra.STREAM");
		k0_2.c(shareIntent);

		Intent chooser = Intent.createChooser(shareIntent, title);
		activity.startActivity(chooser);
	}

	/**
	 * Fetches the article's direct link, using its dateInfo as the issue. On success,
	 * ArticleShareConsumer shares the cover text with that link and records an article share.
	 */
	public static void bookmarkArticle(final Activity activity, Service service, final Article article) {
		Activity context = activity;
		Service service2 = service;
		Article article2 = article;
		Issue dateInfo = article.dateInfo;
		final s_2 result = createBookmark(context, service2, article2, dateInfo, null, null);
		ArticleShareConsumer shareConsumer = new ArticleShareConsumer(activity, article);
		result.d(new qt.g_2<>(shareConsumer, ot.a_2.e));
	}

	/** Shares the direct link of a page set whose service anyone may open. */
	public static void shareArticleSet(Activity activity, ArticleSet pageSet) {
		// Neither an article nor an issue reaches IssueShareConsumer, so the link alone becomes
		// subject and body, and no share is recorded.
		createBookmark(activity, pageSet.service, null, null, pageSet, null).d(new qt.g_2<>(new IssueShareConsumer(activity, null, null), ot.a_2.e));
	}

	/**
	 * Loads the page set's details through a ProgressTransformer for the activity.
	 * ArticleLinkConsumer then fetches and shares the page set's direct link, and a failure of the
	 * details request goes to ErrorLogConsumer.
	 */
	public static void openPageSet(Activity activity, ArticleSet pageSet) {
		Service service = pageSet.service;
		String id = pageSet.id;

		s_2 pageSet2 = PageSetApi.pageDetails(service, id).g(new ProgressTransformer<>(activity)).j(kt.a_2.a());

		ArticleLinkConsumer link = new ArticleLinkConsumer(activity, pageSet);
		ErrorLogConsumer errorLog = new ErrorLogConsumer();
		pageSet2.d(new qt.g_2<>(link, errorLog));
	}

	/**
	 * Takes the first case that applies: an article (REST path
	 * v1/articles/<headline>/directlink/), a page set (its direct link), an issue with library
	 * data (a page set for the given pages), or none, which falls to s_2.i(""). Each link response
	 * passes through UrlExtractor2.
	 */
	public static wt.i_2 createBookmark(Activity activity, Service service, Article article, Issue issue, ArticleSet pageSet, Set<Integer> pages) {
		s_2 result;
		if(article != null) {
			RestRequest restRequest = new RestRequest(service, "v1/articles/" + article.getHeadline() + "/directlink/");
			v_2 serviceRequest = restRequest.get();
			UrlExtractor2 extractor = new UrlExtractor2();
			result = new r_2<>(serviceRequest, extractor);
		} else if(pageSet != null) {
			v_2 serviceRequest = PageSetApi.pageDirectLink(service, pageSet.id);
			UrlExtractor2 extractor = new UrlExtractor2();
			result = new r_2<>(serviceRequest, extractor);
		} else if(issue != null && issue.getIssue() != null) {
			app.library3.Issue issue2 = issue.getIssue();
			IssueLayout layout = issue2.layout;
			app.pagesets.ArticleSet articleSet = null;
			// A missing layout skips the lookup and, like a layout with no matching page set,
			// leads to creating a page set.
			if(layout != null)
				articleSet = layout.findPageSet(pages);
			if(articleSet == null) {
				// create a page set for the pages, then resolve its direct link
				r_2 pageSet1 = PageSetApi.createPageSets(service, issue.getId(), pages);
				mt.i_2<String, v_2> function = value -> PageSetApi.pageDirectLink(service, value);
				wt.m_2 pageSet2 = new wt.m_2(pageSet1, function);
				UrlExtractor2 extractor = new UrlExtractor2();
				r_2 mappedSingle = new r_2<>(pageSet2, extractor);
				MultiMapper2 mapper2 = new MultiMapper2(0, issue2);
				result = new r_2<>(mappedSingle, mapper2);
			} else {
				v_2 serviceRequest = PageSetApi.pageDirectLink(service, articleSet.id);
				UrlExtractor2 extractor = new UrlExtractor2();
				result = new r_2<>(serviceRequest, extractor);
			}
		} else {
			result = s_2.i("");
		}

		// Every branch gets the same wrapping: j(kt.a_2.a()), a ProgressTransformer given the
		// creating_bookmark string, and ResultConsumer kind 0, which shows a Throwable's message
		// in an alert on this activity.
		s_2 result2 = result.j(kt.a_2.a()).g(new ProgressTransformer<>(activity, R.string.creating_bookmark));
		ResultConsumer consumer = new ResultConsumer(0, activity);
		return new wt.i_2<>(result2, consumer);
	}

	/**
	 * Routes a link JSON string. Without an authorized service it opens sign-in. Otherwise a
	 * readable page set opens through openPageSet and returns, a comment object shares the comment
	 * link, a "link" member is shared as is, and anything else creates a bookmark for the start
	 * page.
	 */
	@SuppressLint({"CheckResult"})
	public static void handleOpenLink(Activity activity, Service service, String json) {

		boolean autoLoginEnabled = PressReaderApp.getInstance().getAppConfiguration().account.autoLoginEnabled;

		// Entered only for a non-null, authorized service.
		if ((autoLoginEnabled || service != null) && service != null && service.isAuthorized()) {

			JsonParser parser = new JsonParser();
			// Gson throws if the string is not valid JSON or its root is not an object, and
			// nothing in this method catches that.
			JsonObject result = parser.parse(json).getAsJsonObject();
			JsonElement articleJson = result.get("article");
			Article article = null;
			if (articleJson == null || result.get("article").isJsonNull()) {
				JsonElement pageSetJson = result.get("pageSet");
				if(pageSetJson != null && !result.get("pageSet").isJsonNull()) {
					// A page set without an id, or any other failure here, is passed to xz.a_2.a.
					// The method then goes on to the issue and sharing steps below with no
					// article.
					try {
						JsonObject pageSetObj = result.get("pageSet").getAsJsonObject();
						String pageSetId = pageSetObj.get("id").getAsString();
						ArticleSet pageSet = new ArticleSet();
						pageSet.id = pageSetId;
						pageSet.service = service;
						openPageSet(activity, pageSet);
						return;
					} catch (Exception e) {
						xz.a_2.a(e);
					}
				}
			} else {
				try {
					JsonObject articleObj = result.getAsJsonObject("article");
					article = ArticleParser.parseArticle(articleObj);
				} catch (Throwable e) {
					xz.a_2.a(e);
				}
			}

			JsonElement issueName = result.get("issue");
			Issue issue = null;

			int startPage;
			// startPage defaults to 1; an issue object may give it as "page" or, failing that,
			// "Page".
			if (issueName != null && !issueName.isJsonNull()) {
			if (issueName.isJsonObject()) {
				JsonObject jsonObject = issueName.getAsJsonObject();
				issue = Issue.fromJson(jsonObject);
				if (jsonObject.has("page")) {
					startPage = jsonObject.get("page").getAsInt();
				} else {
					startPage = jsonObject.has("Page") ? jsonObject.get("Page").getAsInt() : 1;
				}
			} else if (issueName.isJsonPrimitive()) {
				String issueId = issueName.getAsString();
				// The first four characters of the id key the catalog lookup, so the id needs at
				// least four characters; the title is empty when nothing is found.
				String cid = issueId.substring(0, 4);

				PressReaderApp pressReaderApp = PressReaderApp.getInstance();
				com.evsanor.pressreader.android.core.catalog.Issue newspaper = pressReaderApp.getLibraryRepository().getNewspaper(null, cid);

				String title;
				if (newspaper != null) {
					title = newspaper.title;
				} else {
					title = "";
				}

				issue = new Issue(issueId, title);
				startPage = 1;
			} else {
				startPage = 1;
			}
			} else { startPage = 1; }

			// A top-level page wins over one inside the issue: {"issue":{"page":3},"page":5}
			// starts at page 5.
			if(result.has("page") && result.get("page").isJsonPrimitive())
				startPage = result.get("page").getAsInt();

			// A comment object takes priority over a link member, and both take priority over
			// creating a bookmark; the ids come from the dotted keys, with "" as the default.
			if (result.has("comment") && result.get("comment").isJsonObject()) {
				s_2 link = ArticleReports.getArticleDirectLink(service, JsonUtils.getString(result, "article.ArticleId", ""), JsonUtils.getString(result, "comment.commentKey", ""));
				CommentShareConsumer shareConsumer = new CommentShareConsumer(activity, result);
				link.d(new qt.g_2<>(shareConsumer, ot.a_2.e));
			} else if (result.has("link")) {
				JsonPrimitive link2 = result.getAsJsonPrimitive("link");
				String linkText = link2.getAsString();
				ShareHelper.shareContent(activity, article, issue, linkText);
				ShareHelper.trackOpenedItem(article, issue);
			} else {
				// A one-element set holding startPage; createBookmark reads it only when no
				// article was parsed and the issue has library data.
				SingleIntSet pages = new SingleIntSet(startPage);
				s_2 bookmark = createBookmark(activity, service, article, issue, null, pages);
				IssueShareConsumer issueShareconsumer = new IssueShareConsumer(activity, article, issue);
				bookmark.d(new qt.g_2<>(issueShareconsumer, ot.a_2.e));
			}

		} else {
			NavigationController.openSignIn(PressReaderApp.getInstance().getConnectivityMonitor(), activity);
		}
	}

	/**
	 * Uses the same intent setup as shareContent, but the text goes out unchanged, with an empty
	 * subject and no issue headline.
	 */
	public static void shareText(Activity activity, String text) {
		String subject = "";

		Intent shareIntent2 = new Intent().setAction("android.intent.action.SEND");
		shareIntent2.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
		shareIntent2.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
		shareIntent2.addFlags(524288);

		// find the Activity behind the context
		Activity result = null;
		Object getBaseContext = activity;
		while (getBaseContext instanceof ContextWrapper) {
			if (getBaseContext instanceof Activity) {
				result = (Activity) getBaseContext;
				break;
			}
			getBaseContext = ((ContextWrapper) getBaseContext).getBaseContext();
		}

		if (result != null) {
			ComponentName componentName = result.getComponentName();
			shareIntent2.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
			shareIntent2.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
		}

		shareIntent2.putExtra(Intent.EXTRA_TEXT, (CharSequence) text);
		shareIntent2.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent2.setType("text/plain");
		String systemSharing = activity.getString(R.string.system_sharing);
		shareIntent2.setAction(Intent.ACTION_SEND);
		shareIntent2.removeExtra(Intent.EXTRA_STREAM);
		k0_2.c(shareIntent2);

		Intent chooser = Intent.createChooser(shareIntent2, systemSharing);
		activity.startActivity(chooser);
	}

	/**
	 * Records an Article share by article id. Without an article, it records an Issue share keyed
	 * by the catalog lookup id for issue.getYear(), or by getYear() itself when the repository
	 * finds nothing. With neither, nothing is recorded.
	 */
	public static void trackOpenedItem(Article article, Issue issue) {
		if(article != null) {
			String lookupId = article.getId();
			AnalyticsEventListener.ContentType categoryEnum = AnalyticsEventListener.ContentType.Article;
			PressReaderApp.getInstance().analyticsManager.trackShare(categoryEnum, lookupId);
		} else if(issue != null) {
			PressReaderApp pressReaderApp = PressReaderApp.getInstance();
			String year = issue.getYear();
			com.evsanor.pressreader.android.core.catalog.Issue catalogIssue = pressReaderApp.getLibraryRepository().getNewspaper(null, year);

			PressReaderApp pressReaderApp2;
			AnalyticsEventListener.ContentType categoryEnum;
			String lookupId;
			if(catalogIssue != null) {
				pressReaderApp2 = PressReaderApp.getInstance();
				categoryEnum = AnalyticsEventListener.ContentType.Issue;
				lookupId = catalogIssue.getLookupId();
			} else {
				pressReaderApp2 = PressReaderApp.getInstance();
				categoryEnum = AnalyticsEventListener.ContentType.Issue;
				lookupId = issue.getYear();
			}
			pressReaderApp2.analyticsManager.trackShare(categoryEnum, lookupId);
		}
	}
}

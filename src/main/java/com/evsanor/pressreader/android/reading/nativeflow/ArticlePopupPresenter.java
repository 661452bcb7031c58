/*
 * Builds and shows the article action popup, a SmartPopupWindow, and sets its PopupActionsConfig
 * flags from feature settings, issue restrictions and whether the full tool set was asked for.
 * showArticlePopup takes one of three paths. Articles without issue info get a newspaper config.
 * Articles in restricted issues use restrictions read from a cache file, or fetched over REST
 * behind a progress dialog. All others go to showPopupWithTools. callbacks must be set before a
 * popup is built, because its popup mode is read at that point.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.article.actions.PopupActionsConfig;
import app.di4.PressReaderApp;
import app.article.Article;
import app.article.Issue;
import app.core.StorageUtils;
import app.startup.AppConfiguration;
import library.LibraryItem;
import loaders.RestrictionsMapper;
import logging.Logger;
import articles.ArticleSet;
import navigation.NavigationController.NavigatorHelper;
import app.article.actions2.ArticleDetailsHolder;
import app.article.actions2.ArticleImageErrorConsumer;
import app.article.actions2.ArticleImageLoadConsumer;
import app.article.actions2.ArticleMenuPopup;
import app.article.actions2.ClearDialogListener;
import app.article.actions2.ReadingSource;
import app.article.actions2.SmartPopupWindow;
import app.search.helpers.SearchQuery;
import util.StreamUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Optional;

public final class ArticlePopupPresenter {

    public app.library3.Issue libraryItem;
    /**
     * Latest window from createPopup or showNotePopup; onActivityResult forwards to it.
     */
    public SmartPopupWindow popup;
    public final Context context;
    public final lt.a_2 disposables = new lt.a_2();
    /**
     * Reset to null after dismissal, so the next restricted lookup creates a fresh dialog.
     */
    public volatile ProgressDialog progressDialog;
    public PopupCallbacks callbacks;
    /**
     * shareArticle's issue branch calls getServiceName on it, so it must be set before that branch
     * runs.
     */
    public Service service;

    public ArticlePopupPresenter(Context context) {
        this.context = context;
    }

    /** The title bar of the screen this presenter works in (its activity's action bar); null when it has none. */
    public androidx.appcompat.app.ActionBar getHeader() {
        Activity activity = NavigatorHelper.getActivity(context);
        return activity instanceof androidx.appcompat.app.AppCompatActivity
                ? ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar()
                : null;
    }

    /**
     * If dateInfo or its issue is missing, the Optional chain yields null, and null is passed as
     * the service name.
     */
    public static Service getArticleService(Article article) {
        return PressReaderApp.getInstance().getServiceManager().getService(
				Optional.ofNullable(article.dateInfo)
						.map(Issue::getIssue)
						.map(app.library3.Issue::getServiceName)
						.orElse(null));

	}

    /**
     * The feature flag must be on. After that, the full native flow setting turns native flow on
     * outright; otherwise the remote experiment value decides.
     */
    public static boolean isNativeFlowEnabled() {
        if (!PressReaderApp.getInstance().getAppConfiguration().features.nativeFlowEnabled)
            return false;
        if (PressReaderApp.getInstance().getAppConfiguration().readerSettings.fullNativeFlow)
            return true;
        else
            return PressReaderApp.getInstance().remoteConfig.experiments.getValue();
    }

    public SmartPopupWindow createPopup(Article article, PopupActionsConfig actionsConfig) {
        if (actionsConfig != null) {
            // This only narrows: a false flag stays false, and a true flag survives only while
            // native flow is on.
            actionsConfig.translationEnabled &= isNativeFlowEnabled();
        }
        ArticlePopupCallbacks popupCallbacks = new ArticlePopupCallbacks(this, article);
        SmartPopupWindow smartPopupWindow = null;
        SmartPopupWindow result;
        Activity activity = NavigatorHelper.getActivity(context);
        ServiceManager serviceManager = PressReaderApp.getInstance().getServiceManager();
        serviceManager.ensureServicesLoaded();
        Service service = getArticleService(article);
        Issue articleIssue = article.dateInfo;
        ReadingSource flowType = callbacks.getPopupMode();

        app.library3.Issue issue = null;
        // A caller's config always wins. Only when there is none does an article with a known
        // issue get a publication config, built with that issue's own date info and service, which
        // replaces the service found from the article.
        if (actionsConfig == null && articleIssue != null && articleIssue.getIssue() != null) {
            issue = articleIssue.getIssue();
            service = PressReaderApp.getInstance().getServiceManager().getService(issue.getServiceName());
        }
        if (issue != null) {
            smartPopupWindow = new SmartPopupWindow(
                    activity, flowType, issue.getDateInfo(), service,
                    PopupActionsConfig.forPublication(service,
                            issue));
        }
        // Fallback for a given config, or for no issue; in the second case the config passed on is
        // null.
        if (smartPopupWindow == null) {
            smartPopupWindow = new SmartPopupWindow(
                    activity, flowType, articleIssue, service, actionsConfig);
        }
        smartPopupWindow.controller = popupCallbacks;
        result = smartPopupWindow;
        // Kept so activity results reach this window until another popup replaces it.
        popup = result;
        return result;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A hidden dialog is dropped too, so the next request builds a new one.
            progressDialog = null;
        }
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (popup != null)
			popup.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Bundle choice: for an article, the host's shared object if it gives one, else the article,
     * both titled with the article's display name. With no article but a libraryItem, an issue
     * bundle is built from its date info and the service field, with its current page under
     * issue_page. With neither, an empty bundle is used. The reader starts in every case.
     */
    public void shareArticle(Article article) {
        Bundle bundle = new Bundle();

        app.library3.Issue issue = libraryItem;
        if (article != null) {
            Object shared = callbacks.getSharedObject();
            if (shared != null) {
                Log.v("ArticlePopupPresenter", "shared object: " + shared);
                bundle = PressReaderApp.getInstance().getConnectivityMonitor().createBundle(shared, article.getDisplayName());
            } else {
                Log.v("ArticlePopupPresenter", "shared article: " + article);
                bundle = PressReaderApp.getInstance().getConnectivityMonitor().createBundle(article, article.getDisplayName());
            }
        } else if (issue != null) {
            Log.v("ArticlePopupPresenter", "libraryItem: " + issue);
            Activity activity = NavigatorHelper.getActivity(context);
            if (activity != null)
                PressReaderApp.getInstance().analyticsManager.openIssue(
                        activity, CatalogIssue.fromItem(issue));
            Issue issueInfo = issue.getDateInfo();
            bundle = PressReaderApp.getInstance().getConnectivityMonitor().createIssueBundle(
                    issueInfo.getTitle(), issueInfo.getYear(), issueInfo.getDateCode(), false,
                    service.getServiceName());
            bundle.putInt("issue_page", issue.getCurrentPage());
        }
        PressReaderApp.getInstance().getConnectivityMonitor().startReader(NavigatorHelper.getBaseActivity(context), bundle, -1);
    }

    public void showArticlePopup(final int x, final int y,
                                 final View v, final Article article,
                                 final boolean clicked) {
        disposables.d();
        // Any dialog left from an earlier restricted lookup is closed before a new path starts.
        dismissProgress();
        Issue articleIssue = article.dateInfo;
        // Path one: printing is turned off after createPopup. The page index falls back to 0 when
        // issueDate is missing, as in the other show methods.
        if (articleIssue == null) {
            PopupActionsConfig actionsConfig = PopupActionsConfig.forNewspaper(getArticleService(article), article);
            SmartPopupWindow smartPopupWindow = createPopup(article, actionsConfig);
            smartPopupWindow.config.printingEnabled = false;
            smartPopupWindow.attachTo(v);
            smartPopupWindow
                    .showArticleMenu(article, null, x, y,
                            article.issueDate == null ? 0 : article.issueDate.pageIndex);
        } else if (articleIssue.getIssue() != null && article.dateInfo.getIssue().isRestricted()) {
            // get issue entitlements
            File restrictionFolder = new File(StorageUtils.getCacheSubdir("restrictions"),
                    articleIssue.getId());
            app.library3.Issue libraryItem = articleIssue.getIssue();
            Service service = getArticleService(article);

            PopupActionsConfig actionsConfig = null;
            try {
                // The cache entry for this issue id is read as one JSON file. A read error is
                // logged and treated as a cache miss, which leads to the network fetch.
                if (restrictionFolder.exists()) {
                    JsonElement root = new JsonParser().parse(
                            StreamUtils.readString(new FileInputStream(restrictionFolder)).toString());
                    if (root != null)
                        actionsConfig = PopupActionsConfig.fromJson(root.getAsJsonObject(), libraryItem, service);
                }
            } catch (IOException e) {
                Logger.log(e);
            }

            if (actionsConfig != null) {
                // A cache hit shows the restricted popup at once, without the full tool set.
                showRestrictedPopup(x, y, v, article, actionsConfig, false);
            } else {
                // A dialog that is already showing is reused, so repeated taps during a fetch
                // don't stack dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = PressReaderApp.getInstance().getNotificationsManager()
                            .createProgressDialog(
                                    context, PressReaderApp.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, null);
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.setOnCancelListener(new ClearDialogListener(this));
                }

                // Asks the service for this one issue's content restrictions. The response is
                // paired with a RestrictionsMapper for the same issue id, library item and
                // service.
                RestRequest request = new RestRequest(service, "contentRestrictions/issues");
                request.addQueryParam("issues", articleIssue.getId());
                jt.s_2 restrictions = new wt.r_2<>(
                        request.execute(),
                        new RestrictionsMapper(
                                articleIssue.getId(),
                                libraryItem,
                                service))
                        .j(kt.a_2.a());

                // Success goes to ArticleImageLoadConsumer and failure to
                // ArticleImageErrorConsumer. Both get the same presenter, article, anchor and tap
                // point; only the error consumer also gets clicked.
                qt.g_2 observer = new qt.g_2<>(
                        new ArticleImageLoadConsumer(this,
                                article, v, x, y),
                        new ArticleImageErrorConsumer(this, article, v, x, y,
                                clicked));
                restrictions.d(observer);
                disposables.b(observer);
            }
        } else {
            // Unrestricted articles that have issue info; clicked decides whether the full tool
            // set is kept.
            showPopupWithTools(x, y, v, article, clicked);
        }
    }

    /**
     * Text viewing and printing are always off here, and page viewing follows app config.
     * Listening needs the libraryItem field to be null or radio capable, plus the app's listening
     * setting.
     */
    public void showPopupWithTools(int x, int y, View articleView, Article article, boolean fullToolsSet) {
        AppConfiguration appConfig = PressReaderApp.getInstance().getAppConfiguration();
        SmartPopupWindow popup = createPopup(article, null);
        PopupActionsConfig actionsConfig = popup.config;
        // createPopup skips this gating when it is given a null config, so the gating is applied
        // here.
        actionsConfig.translationEnabled &= isNativeFlowEnabled();
        actionsConfig.textViewingEnabled = false;
        actionsConfig.pageViewingEnabled = appConfig.popupActions.pageViewingEnabled;
        actionsConfig.printingEnabled = false;
        actionsConfig.listeningEnabled = (libraryItem == null || libraryItem.isRadioSupported()) && appConfig.popupActions.listeningEnabled;

        // Reduced set: hidden tools, or an issue without radio support, turns listening false, and
        // commenting, bookmarks and general sharing are always dropped. dateInfo must be non-null
        // here, as it is on the path from showArticlePopup.
        if (!fullToolsSet) {
            boolean toolsHidden = ArticleToolsBlock.ToolsVisibility.isHidden(article, actionsConfig, appConfig);
            actionsConfig.listeningEnabled &= !toolsHidden;
            if (article.dateInfo.getIssue() != null) {
                actionsConfig.listeningEnabled &= article.dateInfo.getIssue().isRadioSupported();
            }

            actionsConfig.commentingEnabled = false;
            actionsConfig.bookmarksEnabled = false;
            actionsConfig.generalSharingEnabled = false;
        }
        popup.attachTo(articleView);
        popup.showArticleMenu(article, null, x, y, article.issueDate == null ? 0 : article.issueDate.pageIndex);
    }

    /**
     * Shows the menu for an article set rather than one article. It uses a newspaper config with
     * no article, built from the service field; ArticleMenuPopup is the controller instead of
     * ArticlePopupCallbacks, and there is no date info. The flags are set after attaching but
     * before showArticleMenu, which runs at point 0,0 and page 0.
     */
    public void showNotePopup(ArticleSet articleSet, View anchorView) {
        PopupActionsConfig actionsConfig = PopupActionsConfig.forNewspaper(service, null);
        ArticleMenuPopup notePopup = new ArticleMenuPopup();
        Activity activity = NavigatorHelper.getActivity(context);
        ServiceManager serviceManager = PressReaderApp.getInstance().getServiceManager();
        serviceManager.ensureServicesLoaded();
        Service service = this.service;
        ReadingSource flowType = callbacks.getPopupMode();
        SmartPopupWindow smartPopupWindow = new SmartPopupWindow(
                activity, flowType, null, service, actionsConfig);
        smartPopupWindow.controller = notePopup;
        popup = smartPopupWindow;
        popup.attachTo(anchorView);
        popup.config.textViewingEnabled = false;
        popup.config.pageViewingEnabled = false;
        popup.config.generalSharingEnabled = true;
        popup.showArticleMenu(null, articleSet, 0, 0, 0);
    }

    /**
     * Starts from the restriction config, so createPopup gates translation. Printing is allowed
     * only with the full tool set. Listening needs both the restriction and the app setting; for
     * example, restrictions that allow listening with the app setting off give false.
     */
    public void showRestrictedPopup(int x, int y, View anchorView, Article article,
                             PopupActionsConfig actionsConfig, boolean fullToolsSet) {
        SmartPopupWindow smartPopupWindow = createPopup(article, actionsConfig);
        smartPopupWindow.config.textViewingEnabled = false;
        smartPopupWindow.config.pageViewingEnabled = PressReaderApp.getInstance().getAppConfiguration().popupActions.pageViewingEnabled;
        smartPopupWindow.config.printingEnabled = fullToolsSet;
        smartPopupWindow.config.listeningEnabled = actionsConfig.listeningEnabled && PressReaderApp.getInstance().getAppConfiguration().popupActions.listeningEnabled;
        smartPopupWindow.attachTo(anchorView);
        smartPopupWindow
                .showArticleMenu(article, null, x, y, article.issueDate == null ? 0 : article.issueDate.pageIndex);
    }

    public void openArticleWithLink(Article article, String linkUrl, boolean returnToPreviousFlow) {
        PressReaderApp.getInstance().analyticsManager.logArticleOpened(NavigatorHelper.getActivity(context), article);
        // The article open is logged to analytics first; an ArticleDetailsHolder for this
        // presenter travels with the link and the return flag.
        PressReaderApp.getInstance().getConnectivityMonitor().openArticle(context, article, linkUrl, returnToPreviousFlow, new ArticleDetailsHolder(this));
    }

    /**
     * ArticlePopupCallbacks maps popup events onto these methods, and getPopupMode is read each
     * time a popup is built.
     */
    public interface PopupCallbacks {
        Object getSharedObject();

        ReadingSource getPopupMode();

        void onShareRequested(Article article);

        void onTextShared(String articleId);

        void onArticleOpened(Article article);

        void onNoteRequested(SearchQuery query);

        void onToolsRequested(View anchorView, Article article);
    }
}

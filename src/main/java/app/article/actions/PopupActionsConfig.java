/*
 * Builds the flags that decide which popup actions are offered. The constructor derives a base set
 * from the app configuration, the account manager and the service. forPublication narrows that set
 * with per-issue switches, and fromJson narrows it further with JSON disable switches. Each of
 * these steps can only turn flags off. forNewspaper instead overwrites most flags and may turn
 * back on some that the constructor cleared. toString renders the flags as JSON-like text.
 */
package app.article.actions;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.article.Article;
import app.core.ServiceReachabilityMonitor;
import app.di4.PressReaderApp;
import app.library3.Issue;
import app.startup.AppConfiguration;

public final class PopupActionsConfig {

    public boolean bookmarksEnabled;
    public boolean commentingEnabled;
    public boolean copyingEnabled;
    public boolean emailSharingEnabled;
    public boolean evernoteSharingEnabled;
    public boolean facebookSharingEnabled;
    public boolean generalSharingEnabled;
    public boolean instapaperSharingEnabled;
    public boolean listeningEnabled;
    public boolean onenoteSharingEnabled;
    public boolean pageViewingEnabled;
    /**
     * None of the factories here assigns this flag, pageViewingEnabled or textViewingEnabled, so
     * they stay false unless a caller sets them.
     */
    public boolean printingEnabled = false;
    public boolean textViewingEnabled;
    public boolean translationEnabled;
    public boolean twitterSharingEnabled;
    public boolean voteEnabled;

    /**
     * Reads the configuration and account manager from the application singleton, so the app must
     * already be initialized. Every flag except copyingEnabled is forced false when isError holds;
     * copying follows only the reading configuration.
     */
    public PopupActionsConfig(Service service) {
        AppConfiguration appConfig = PressReaderApp.getInstance().getAppConfiguration();
        ServiceReachabilityMonitor accountManager = PressReaderApp.getInstance().getAccountManager();
        // Any of these disables every gated action below, as does having no secured service in
        // reach. A null service makes isError true before service.restricted is read.
        boolean isError = appConfig.restrictions.actionsDisabled || service == null || service.restricted || !accountManager.hasNotifyService();
        AppConfiguration.Features features = appConfig.features;
        this.voteEnabled = !isError && features.votingEnabled;
        this.copyingEnabled = appConfig.reading.copyEnabled;
        this.generalSharingEnabled = !isError && !features.sharingDisabled;
        this.facebookSharingEnabled = !isError;
        this.twitterSharingEnabled = !isError;
        this.emailSharingEnabled = !isError;
        this.instapaperSharingEnabled = !isError;
        this.evernoteSharingEnabled = !isError;
        this.onenoteSharingEnabled = !isError;
        this.commentingEnabled = !isError && features.commentsEnabled;
        // Short-circuit order matters: supportsBookmarks is reached only when isError is false,
        // which guarantees service is non-null.
        this.bookmarksEnabled = !isError && features.bookmarksEnabled && service.supportsBookmarks;
        this.listeningEnabled = !isError && appConfig.reading.listenEnabled;
        this.translationEnabled = !isError && appConfig.features.translationEnabled;
        Log.v("SmartPopupActionsConfig", "Translate enable from features: " + this.translationEnabled);
    }

    /**
     * Clears each flag whose JSON switch is true; e.g. emailSharingEnabled true with emailSharing
     * true gives false, and with false keeps true. Every listed key must be present, because
     * Gson's get returns null for a missing member and getAsBoolean on null throws. The
     * non-short-circuit & reads each key even when the flag is already false.
     */
    public static PopupActionsConfig fromJson(JsonObject actionsConfig, Issue pub, Service service) {
        PopupActionsConfig config = forPublication(service, pub);
        config.emailSharingEnabled = config.emailSharingEnabled & !actionsConfig.get("emailSharing").getAsBoolean();
        config.translationEnabled = config.translationEnabled & !actionsConfig.get("translation").getAsBoolean();
        config.listeningEnabled = config.listeningEnabled & !actionsConfig.get("sound").getAsBoolean();
        config.commentingEnabled = config.commentingEnabled & !actionsConfig.get("comments").getAsBoolean();
        // The single blogging switch governs facebookSharingEnabled, twitterSharingEnabled and
        // onenoteSharingEnabled together.
        config.facebookSharingEnabled = config.facebookSharingEnabled & !actionsConfig.get("blogging").getAsBoolean();
        config.twitterSharingEnabled = config.twitterSharingEnabled & !actionsConfig.get("blogging").getAsBoolean();
        config.onenoteSharingEnabled = config.onenoteSharingEnabled & !actionsConfig.get("blogging").getAsBoolean();
        Log.v("SmartPopupActionsConfig", "Translate enable from json: " + config.translationEnabled);
        return config;
    }

    /**
     * A null issue returns the constructor's flags unchanged. Otherwise each flag is ANDed with
     * the negation of the issue's matching disable switch, so an issue can only remove actions.
     */
    public static PopupActionsConfig forPublication(Service service, Issue issue) {
        PopupActionsConfig config = new PopupActionsConfig(service);
        if (issue != null) {
            config.voteEnabled = config.voteEnabled && !issue.voteDisabled;
            config.copyingEnabled = config.copyingEnabled && !issue.copyArticleDisabled;
            // Listening survives only if the issue supports radio or listening; the & still calls
            // isRadioSupported when listening is already off.
            config.listeningEnabled = config.listeningEnabled & (issue.isRadioSupported() || issue.listeningSupported);
            config.generalSharingEnabled = config.generalSharingEnabled && true;
            config.facebookSharingEnabled = config.facebookSharingEnabled && !issue.facebookDisabled;
            config.twitterSharingEnabled = config.twitterSharingEnabled && !issue.twitterDisabled;
            config.emailSharingEnabled = config.emailSharingEnabled && !issue.articleEmailSharingDisabled;
            config.instapaperSharingEnabled = config.instapaperSharingEnabled && !issue.instapaperDisabled;
            config.evernoteSharingEnabled = config.evernoteSharingEnabled && !issue.evernoteDisabled;
            config.onenoteSharingEnabled = config.onenoteSharingEnabled && !issue.onenoteDisabled;
            config.commentingEnabled = config.commentingEnabled && !issue.commentsDisabled;
            config.bookmarksEnabled = config.bookmarksEnabled && !issue.bookmarksRestricted;
            config.translationEnabled = config.translationEnabled && !issue.translationDisabled;
        }
        Log.v("SmartPopupActionsConfig", "Translate disabled by publisher: " + config.translationEnabled);
        return config;
    }

    /**
     * This method overwrites flags rather than narrowing them. Bookmarks, listening and general
     * sharing are recomputed without regard to isError. Voting, commenting and every per-network
     * sharing flag are switched off, while copying and translation keep the constructor's values.
     * service must be non-null because supportsBookmarks is read directly.
     */
    public static PopupActionsConfig forNewspaper(Service service, Article article) {
        AppConfiguration appConfig = PressReaderApp.getInstance().getAppConfiguration();
        PopupActionsConfig config = new PopupActionsConfig(service);
        config.bookmarksEnabled = service.supportsBookmarks;
        // Needs a non-null article with a non-empty headline and listening enabled in the reading
        // configuration; a null article gives false.
        config.listeningEnabled = (article == null || TextUtils.isEmpty(article.headline) || !appConfig.reading.listenEnabled) ? false : true;
        config.voteEnabled = false;
        config.generalSharingEnabled = !appConfig.features.sharingDisabled;
        config.facebookSharingEnabled = false;
        config.twitterSharingEnabled = false;
        config.emailSharingEnabled = false;
        config.instapaperSharingEnabled = false;
        config.evernoteSharingEnabled = false;
        config.onenoteSharingEnabled = false;
        config.commentingEnabled = false;
        return config;
    }

    @Override
    public final String toString() {
        // vote_disabled is the inverse of voteEnabled, and printing and manage_post are always
        // false. commentingEnabled appears twice, as enablePost and as commenting.
        return "TextViewAPI.ActionsConfig( {config:{ ui:{ Bookmarks:{ enable:" + this.bookmarksEnabled + "}, Comments:{ enablePost:" + this.commentingEnabled + "}}}, restrictions:{ vote_disabled:" + (!this.voteEnabled) + " }, actionsSupported:{ printing:" + Boolean.FALSE + ", copying:" + this.copyingEnabled + ", listening:" + this.listeningEnabled + ", generalSharing:" + this.generalSharingEnabled + ", pageViewing:" + this.pageViewingEnabled + ", textViewing:" + this.textViewingEnabled + ", facebookSharing:" + this.facebookSharingEnabled + ", twitterSharing:" + this.twitterSharingEnabled + ", emailSharing:" + this.emailSharingEnabled + ", instapaperSharing:" + this.instapaperSharingEnabled + ", evernoteSharing:" + this.evernoteSharingEnabled + ", commenting:" + this.commentingEnabled + ", onenoteSharing:" + this.onenoteSharingEnabled + ", translation:" + this.translationEnabled + ",  manage_post: " + Boolean.FALSE + "  }})";
    }
}

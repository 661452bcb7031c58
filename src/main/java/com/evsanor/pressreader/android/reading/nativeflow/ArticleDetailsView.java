package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.article.Article;
import app.article.ArticleImage;
import app.article.ArticleText2;
import app.article.actions2.ReadingSource;
import app.ads.AdvertisementViewBuilder;
import app.article.ui.ArticleVotePanel;
import app.bundles.sync.CatalogBundlesManager;
import app.catalog2.ServiceStateTracker;
import app.core.Result;
import pdf.FeedViewListener;
import app.reading.FlowType;
import app.resources.TranslationLanguages;
import app.startup.AppConfiguration;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import profile.UserProfile;
import translation.TranslationManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.di4.PressReaderApp;
import app.statistics.ReadingSessionTracker;
import app.stats.ReadingStats;
import gallery.GalleryAdapter;

/**
 * The native article view: shows one article (header, body, images) inside a pager page and
 * reports the reader's actions to its {@link Listener}. The host's toolbar and bottom toolbar are
 * shared by all pages and handed in at construction.
 */
public class ArticleDetailsView extends FrameLayout {

    /** Drawable shown where an image has not loaded yet. */
    public static final ColorDrawable PLACEHOLDER_DRAWABLE = new ColorDrawable(0);

    /** What the view reports to the screen that hosts it. */
    public interface Listener {
        void onArticleLinkClicked(Article article);

        void onBackPressed();

        void onArticleTapped(int x, int y, View translatableView, Article article);

        void onOpenLinkRequested();

        void onCloseRequested();

        void onArticleUpdated(Article article);

        void onLanguageClicked();

        void openArticle(Article article);

        void showArticleMenu(Article article);

        void openSection(HomeFeedSection section);

        void onTranslationResult(Result<Boolean> resource, Article article);

        /** A click on the article itself opens it. */
        default void onArticleClick(Article article) {
            openArticle(article);
        }

        /** The view's back/close control. */
        default void onViewClicked() {
            onBackPressed();
        }
    }

    /** Actions that the view's sub-panels (related stories, comments, translation popup) ask for. */
    public interface Presenter {
        void openArticle(Article article);

        void showArticleTools(int x, int y, View anchor, Article article);

        void openSettings();

        void onCommentsShown();
    }

    /** Told when the reader asks for the comments of the article shown. */
    public interface CommentsListener {
        void onOpenComments(Article article);
    }

    /** Scroll callback for the parallax header. */
    public interface HeaderScrollCallback extends scroll.ScrollCallback {
        void onScrollChanged(int scrollY);
    }

    /** The variant shown inside a popup; it behaves as the regular view. */
    public static class PopupArticleDetailsView extends ArticleDetailsView {
        public PopupArticleDetailsView(Context context, AttributeSet attrs, Toolbar hostToolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
            super(context, attrs, hostToolbar, bottomToolbar, lifecycleOwner);
        }
    }

    public final Toolbar hostToolbar;
    public final View bottomToolbar;
    public final LifecycleOwner lifecycleOwner;

    /** The article's header, moved at half the scroll speed by the parallax scroll view. */
    public View headerView;
    /** The lowest content position the reader has seen, in pixels from the top. */
    public int maxVisibleBottom;

    public Article article;
    public ArticleImage mainImage;
    public List images;
    public ArrayList originalImages;
    public ArticleGallery gallery;
    public ArticleVotePanel votePanel;
    public TextView logoView;
    public TextView titleView;
    public TextView publicationView;
    public TextView publicationIconView;
    public TextView followButton;
    public UserProfile authorProfile;
    public UserProfile userProfile;
    public Service service;
    public Presenter presenter;
    /** The host's {@link Listener}; the article's tags open their sections through it. */
    public Listener sectionNavigator;
    /**
     * Opens the comments of the shown article: by default the comments screen on the main router of
     * the view's activity; the hosting screen may set its own.
     */
    public CommentsListener commentsListener = article -> PressReaderApp.getInstance().getNavigationController()
            .openArticle(navigation.NavigationController.getRouterFragment(getContext()), article);
    public AppConfiguration configuration;
    public ReadingSource mode;
    public FlowType flowType;
    public TranslationLanguages.Language translation;
    public final HashMap<Object, Result<Boolean>> translationStates = new HashMap<>();
    public boolean reloading;
    public boolean newspaperMode;
    public boolean expanded;
    public FeedViewListener pdfController;
    public String explicitHashtag;
    public TranslationBadgeView translationBadge;
    /** The comments thread shown under the article; null until comments are opened. */
    public com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView commentsThreadView;

    // Set by the app component's injection.
    public AdvertisementViewBuilder advertisementViewBuilder;
    public CatalogBundlesManager catalogBundlesManager;
    public ServiceStateTracker serviceStateTracker;
    public TranslationManager translationManager;
    public common.PopupActionsFactory popupActionsFactory;
    public loaders.ArticleLoader articleLoader;
    public app.history.HistoryManager readerStats;

    public ArticleDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null, null);
    }

    public ArticleDetailsView(Context context, AttributeSet attrs, Toolbar hostToolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
        super(context, attrs);
        this.hostToolbar = hostToolbar;
        this.bottomToolbar = bottomToolbar;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Shows the given article in a flow layout; a null translation shows it in its own language. */
    /** Opens sign-in over the activity showing this view; nothing without one. */
    public void showLogin() {
        Activity activity = navigation.NavigationController.getActivity(getContext());
        if (activity != null) {
            PressReaderApp.getInstance().getNavigationController().openSignIn(activity);
        }
    }

    public void bind(Article article, Service service, Object source, List images, FlowType flowType, TranslationLanguages.Language translation) {
        this.flowType = flowType;
        this.selection = source;
        bind(article, service, images, translation);
    }

    /** Shows the given article read from the given source. */
    public void bind(Article article, Service service, Object source, List images, ReadingSource mode, TranslationLanguages.Language translation) {
        this.mode = mode;
        this.selection = source;
        bind(article, service, images, translation);
    }

    /** Binds again with the state read back from this view, translation first. */
    public void bind(Article article, Service service, TranslationLanguages.Language translation, Object selection, ReadingSource mode, List images) {
        bind(article, service, selection, images, mode, translation);
    }

    /** What the article was opened from, as bind received it. */
    public Object selection;

    /** The article's images as bind received them. */
    public List getExtras() {
        return images;
    }

    private void bind(Article article, Service service, List images, TranslationLanguages.Language translation) {
        this.article = article;
        this.service = service;
        this.images = images;
        this.translation = translation;
        this.reloading = false;
        showArticle();
        if (translationLoad != null) {
            translationLoad.dispose();
        }
        if (translation != null && article != null) {
            loadTranslation(article, translation);
        }
        if (sectionNavigator != null && article != null) {
            sectionNavigator.onArticleUpdated(article);
        }
    }

    /** The byline and body text of the page, under {@link #titleView}, and the article's tags under them. */
    private TextView bylineView;
    private TextView bodyView;
    private com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel tagsPanel;

    /** Shows the bound article's headline, byline and text, scrolling, on this page. */
    private void showArticle() {
        if (titleView == null) {
            Context context = getContext();
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(padding, padding, padding, padding);
            titleView = new TextView(context);
            titleView.setTextSize(22);
            bylineView = new TextView(context);
            bodyView = new TextView(context);
            bodyView.setTextSize(16);
            // shown over a translated article; a tap opens the translation's popup
            translationBadge = new TranslationBadgeView(context, null);
            translationBadge.setVisibility(GONE);
            translationBadge.setOnClickListener(new app.callbacks.ViewClickListener(2, this));
            column.addView(translationBadge);
            column.addView(titleView);
            column.addView(bylineView);
            column.addView(bodyView);
            // a tapped tag opens its section through the host's listener
            tagsPanel = new com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel(context, null);
            tagsPanel.listener = new app.article.actions2.TagsSectionListener(this);
            column.addView(tagsPanel);
            // the headline opens the article's menu; a tap on the article hides or shows the toolbars
            titleView.setOnClickListener(new app.article.actions2.DetailsViewClickListener(this));
            column.setOnClickListener(new app.article.actions2.ViewTriggerClickListener(this));
            ScrollView scroll = new ScrollView(context);
            scroll.addView(column);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        translationBadge.setVisibility(GONE);
        showTexts(article);
        tagsPanel.setTags(article != null ? article.extraBlocks : new ArrayList<>());
    }

    /** Shows the headline, byline and text of [shown]: the bound article or its translation. */
    private void showTexts(Article shown) {
        ArticleText2 headline = shown != null ? shown.getCover(true) : null;
        ArticleText2 byline = shown != null ? shown.getSmallImage() : null;
        ArticleText2 body = shown != null ? shown.getText(true) : null;
        titleView.setText(headline != null ? headline.text : shown != null ? shown.getTitle() : "");
        bylineView.setText(byline != null ? byline.text : "");
        bylineView.setVisibility(byline != null ? VISIBLE : GONE);
        bodyView.setText(body != null ? body.text : "");
    }

    /** The load of the translation shown; the next one replaces it. */
    private io.reactivex.disposables.Disposable translationLoad;

    /**
     * Fetches [original] in [language] (v1/articles with lang, as an issue's articles are fetched
     * translated) and shows it in place of the original, with the translation badge; the badge
     * shows the load while it runs, and goes when it fails.
     */
    private void loadTranslation(Article original, TranslationLanguages.Language language) {
        if (translationLoad != null) {
            translationLoad.dispose();
        }
        translationBadge.bindResource(new Result.Loading<>());
        com.evsanor.pressreader.android.core.net.RestRequest request = new com.evsanor.pressreader.android.core.net.RestRequest(service, "v1/articles");
        request.addParameter("ids", original.getId());
        request.addParameter("articleFields", "1");
        request.addParameter("lang", language.code);
        translationLoad = request.execute()
                .map(json -> app.article2.ArticleParser.parseArticle(json.getAsJsonArray().get(0).getAsJsonObject()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(translated -> {
                    if (article != original) {
                        return;
                    }
                    showTexts(translated);
                    Result<Boolean> state = new Result.Success<>(Boolean.TRUE, false);
                    setTranslationBadge(state);
                    translationBadge.bindResource(state);
                }, error -> {
                    if (article != original) {
                        return;
                    }
                    Result<Boolean> state = new Result.Error<>(String.valueOf(error.getMessage()), true);
                    setTranslationBadge(state);
                    translationBadge.bindResource(state);
                });
    }

    /** Forgets the article before the page is reused. */
    public void clear() {
        if (translationLoad != null) {
            translationLoad.dispose();
        }
        article = null;
        mainImage = null;
        images = null;
        originalImages = null;
        translation = null;
        translationStates.clear();
        reloading = false;
    }

    /**
     * Opens the article's images full screen in a gallery, at the one [block] stands for when the
     * image list holds it, else at the first. Without images nothing opens.
     */
    public void openImage(content.ArticleBlock block) {
        ArrayList<app.article.Article2> shown = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof app.article.Article2) {
                    shown.add((app.article.Article2) image);
                }
            }
        }
        if (shown.isEmpty() && mainImage != null) {
            shown.add(mainImage);
        }
        if (shown.isEmpty()) {
            return;
        }
        int start = images != null ? Math.max(0, images.indexOf(block)) : 0;
        android.app.Dialog dialog = new android.app.Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        ArticleGallery imageGallery = new ArticleGallery(getContext(), null);
        dialog.setContentView(imageGallery);
        dialog.setOnDismissListener(new app.article.actions2.GalleryDismissListener(imageGallery));
        imageGallery.setAdapter(new GalleryAdapter(imageGallery, shown, null));
        imageGallery.setCurrentItem(Math.min(start, shown.size() - 1));
        this.gallery = imageGallery;
        dialog.show();
    }

    /** An article row shown in this view (a related story) was tapped: opens its article. */
    public void openItem(app.feed.model.ArticleItem item) {
        if (sectionNavigator != null && item != null) {
            sectionNavigator.openArticle(item.article);
        }
    }

    public void setListener(Listener listener) {
        this.sectionNavigator = listener;
    }

    public Listener getListener() {
        return sectionNavigator;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    public void setPdfController(FeedViewListener pdfController) {
        this.pdfController = pdfController;
    }

    public void setExplicitHashtag(String explicitHashtag) {
        this.explicitHashtag = explicitHashtag;
    }

    public ReadingSource getMode() {
        return mode;
    }

    public void setMode(ReadingSource mode) {
        this.mode = mode;
    }

    /**
     * Records the outcome of translating the current article and shows the badge: auto
     * translation after a success, the plain badge otherwise.
     */
    public void setTranslationBadge(Result<Boolean> result) {
        if (article != null && translation != null) {
            translationStates.put(article.getId() + "/" + translation.code, result);
        }
        if (translationBadge != null) {
            translationBadge.setMode(result instanceof Result.Success
                    ? TranslationBadgeView.Mode.AUTO_TRANSLATION
                    : TranslationBadgeView.Mode.DEFAULT);
            translationBadge.setVisibility(translation != null ? View.VISIBLE : View.GONE);
        }
    }

    public ReadingSource getReadingSource() {
        return mode;
    }

    public Service getCurrentService() {
        return service;
    }

    public void setCurrentService(Service service) {
        this.service = service;
    }

    /** Reading time of the article on screen; flushed when the reader pages away from it. */
    public final ReadingSessionTracker timeTracker = new ReadingSessionTracker(
            PressReaderApp.getInstance().statsManagerRef().get(), new ReadingStats("Articles", 1));

    /** The host's coordinator layout that the page's floating controls sit in. */
    public CoordinatorLayout coordinatorLayout;

    public void setupCoordinator(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    /** Shows the article in the given language, or in its own when null: {@link #translateTo}. */
    public void setLanguage(TranslationLanguages.Language language) {
        translateTo(language);
    }

    /** Shows the article in the given language: {@link #translateTo}. */
    public void showTranslation(TranslationLanguages.Language translation) {
        translateTo(translation);
    }

    /** Shows the article translated into the given language, or in its own when null. */
    public void translateTo(TranslationLanguages.Language translation) {
        this.translation = translation;
    }

    /** ISO code of the language the article is shown in after translation, or null. */
    public String getTranslatedLanguageIso() {
        return translation != null ? translation.code : null;
    }

    /** Shows the follow state of the article's author on the follow button. */
    public void updateFollowButton() {
        UserProfile profile = authorProfile != null ? authorProfile : userProfile;
        if (followButton != null) {
            followButton.setVisibility(profile != null ? View.VISIBLE : View.GONE);
            followButton.setSelected(profile != null && profile.followedByCurrentUser);
        }
    }

    /** The book of the article, as last loaded for it. */
    public Result<com.evsanor.pressreader.android.core.catalog.Issue> bookResult;

    /** Opens the loaded book's latest issue on the router of this view's activity; nothing before it has loaded. */
    public void openBook() {
        com.evsanor.pressreader.android.core.catalog.Issue book = bookResult != null ? bookResult.getData() : null;
        if (book == null) {
            return;
        }
        PressReaderApp.getInstance().getNavigationController().openIssue(
                navigation.NavigationController.getRouterFragment(getContext()), book.cid, book.issueDate);
    }

    /** Redraws the article views after a change of what they show. */
    public void refreshView() {
        refreshViews();
    }

    public void refreshFollowButton() {
        updateFollowButton();
    }

    /** Takes a freshly loaded author profile. */
    public void updateUserProfile() {
        authorProfile = userProfile;
        updateFollowButton();
    }

    /** The configuration set on this view, else the app's. */
    public AppConfiguration getConfig() {
        return configuration != null ? configuration : PressReaderApp.getInstance().getAppConfiguration();
    }

    /** What the page shows, as the translation badge's popup reads it. */
    public final State state = new State();

    public final class State {
        /** The article's own language: its issue's, or "" when unknown. */
        public String getLanguageCode() {
            return article != null && article.dateInfo != null && article.dateInfo.language != null ? article.dateInfo.language : "";
        }
    }

    /** The article's content blocks as last shown. */
    public List content;

    /** Takes the article's content blocks, e.g. after the service changed. */
    public void updateContent(List content) {
        this.content = content;
    }

    public boolean hasContent() {
        return content != null && !content.isEmpty();
    }

    /** Whether an article is bound, so that it can be shown again. */
    public boolean isReady() {
        return article != null;
    }

    /** Binds the current article again, e.g. under a changed service. */
    public void reload() {
        bind(article, service, images, translation);
    }

    /** Redraws the page for the current state. */
    public void refresh() {
        refreshViews();
    }

    public void refreshLayout() {
        requestLayout();
    }

    /** Redraws the page and its follow button for the current state. */
    public void refreshViews() {
        updateFollowButton();
        invalidate();
    }

    /** Lays the text out again after the text styles changed. */
    public void refreshPlaceholder() {
        requestLayout();
        invalidate();
    }

    public boolean isTranslated() {
        return translation != null;
    }

    /** Widest an image may be drawn: the view's width without its padding. */
    public int getImageMaxWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width - getPaddingLeft() - getPaddingRight();
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Full screen hides the host's toolbars, so it needs them. */
    public boolean isFullScreenAvailable() {
        return hostToolbar != null && bottomToolbar != null;
    }

    public boolean canExpand() {
        return article != null;
    }

    /** Hides or shows the host's toolbars. */
    public void toggleFullScreen() {
        expanded = !expanded;
        int visibility = expanded ? View.GONE : View.VISIBLE;
        if (hostToolbar != null) {
            hostToolbar.setVisibility(visibility);
        }
        if (bottomToolbar != null) {
            bottomToolbar.setVisibility(visibility);
        }
    }

    /** The title opens the article's menu. */
    public void onTitleClicked() {
        if (sectionNavigator != null && article != null) {
            sectionNavigator.showArticleMenu(article);
        }
    }

    /** The view's close control asks the host to close the article. */
    public static void handleClick(ArticleDetailsView view) {
        if (view.sectionNavigator != null) {
            view.sectionNavigator.onCloseRequested();
        }
    }

    /** The "more" control opens the article's menu. */
    public static void handleMoreClick(ArticleDetailsView view) {
        if (view.sectionNavigator != null && view.article != null) {
            view.sectionNavigator.showArticleMenu(view.article);
        }
    }

    /** The activity that hosts the view, found through the context wrappers, or null. */
    public static Activity getHostActivity(ArticleDetailsView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

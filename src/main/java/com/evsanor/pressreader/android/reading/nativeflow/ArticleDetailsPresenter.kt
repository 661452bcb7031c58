/*
 * Drives an article details screen: loadArticle stores the article, resolves its service, binds
 * the tools block and the details view with this presenter as their listener, and then shows a
 * page preview. A single ArticlePopupPresenter handles popups, sharing, link opening and activity
 * results, and calls back into this presenter through an ArticleHostAdapter. The view, tools block
 * and preview are fetched through lambdas on every use, so each call copes with them being null.
 * currentArticle is lateinit, so loadArticle or updateCurrentArticle must run before any handler
 * that reads it.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Intent
import android.view.View
import android.widget.Toast
import actions.EmptyAction
import app.di4.PressReaderApp
import app.article.Article
import bookmarks.BookmarkHelper
import bus.EventBus
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import app.layout.ActionConsumer
import app.actions.ActionDialog
import app.actions.EditBookmarkDialog
import app.events.ArticleEvent
import app.feed.FeedBase
import app.feed.LocalizedSearchFeed
import brivatia.BaseFragment2
import java.util.Locale
import app.resources.TranslationLanguages
import app.library2.BookPurchaseHandler
import app.library2.OpenNewspaperHelper
import navigation.NavigationController
import observers.ConsumerObserver
import reading.ArticleToolsListener
import app.article.actions2.CommentsBarController
import app.article.actions2.DownloadCallback
import app.article.actions2.ReadingSource
import scheduling.AppSchedulers
import services.ServiceProvider

/**
 * Common code shared by article details presenters.
 */
abstract class ArticleDetailsPresenter(
    val fragment: BaseFragment2,
    val articleDetailsView: () -> ArticleDetailsView?,
    val articleToolsBlock: () -> ArticleToolsBlock?,
    val callbacks: FeedBase?,
    private val animatedPagePreview: () -> AnimatedPagePreview?
) : ArticleDetailsView.Listener, CommentsBarController {

    /**
     * Set only by updateCurrentArticle; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentArticle: Article
    /**
     * Starts as the provider's current service and is replaced in updateCurrentArticle by the
     * service matching the article's issue service name.
     */
    var service: Service? = ServiceProvider.current()
    /**
     * Created once per presenter; its callbacks wrap this presenter, so popup events come back to
     * the methods below.
     */
    val actions = ArticlePopupPresenter(fragment.activity).also { p ->
        p.service = ServiceProvider.current()
        p.callbacks = ArticleHostAdapter(this)

        // Only a LocalizedSearchFeed supplies a library item, taken from its search source.
        if (callbacks is LocalizedSearchFeed)
            p.libraryItem = (callbacks as LocalizedSearchFeed).source.toLibraryItem()
    }

    /**
     * With both date info and a service, loads the page at issueDate.pageIndex (nothing happens if
     * issueDate is null); without either, the preview is animated to GONE.
     */
    private fun showPagePreview(service: Service?, article: Article) {
        animatedPagePreview()?.let { previewPage ->
            val dateInfo = article.dateInfo
            if (dateInfo != null && service != null) {
                // visibility is read but not used
                previewPage.visibility
                article.issueDate?.let {
                    previewPage.loadPage(
                        article,
                        dateInfo.buildUrlForService(it.pageIndex, service),
                        false,
                        false
                    )
                }
            } else {
                previewPage.animateVisibility(View.GONE, 0, 1f, 0f)
            }
        }
    }


    override fun getHostView(): BaseFragment2 = fragment

    /** The article popups of this screen. */
    val popup: ArticlePopupPresenter get() = actions

    fun shareArticle(article: Article) {
        actions.shareArticle(article)
    }

    /** Shows the article's actions next to [anchor], with the tools of the article toolbar left out. */
    fun showPopupWithTools(x: Int, y: Int, anchor: View, article: Article) {
        actions.showPopupWithTools(x, y, anchor, article, false)
    }

    /**
     * Passes activity results to the popup presenter unchanged.
     */
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        actions?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the link in text-view reading only when the details view's mode is TextView; a null
     * view counts as not TextView.
     */
    override fun onArticleLinkClicked(article: Article?) {
        article?.let {
            actions?.openArticleWithLink(it, null, articleDetailsView()?.mode == ReadingSource.TextView)
        }
    }


    override fun onBackPressed() {
        fragment.popBackStack(0, null)
    }


    override fun onArticleTapped(x: Int, y: Int, translatableView: View, article: Article) {
        articleDetailsView()
        actions?.showArticlePopup(x, y, translatableView, article, false)
    }

    override fun onOpenLinkRequested() {
        actions?.openArticleWithLink(
            currentArticle, null, articleDetailsView()?.mode == ReadingSource.TextView)

    }

    override fun onCloseRequested() {
        fragment.popBackStack(0, null)
    }

    /**
     * Besides storing the article, looks up its service by the issue's service name and asks the
     * feed callbacks to replace the article.
     */
    fun updateCurrentArticle(article: Article) {
        currentArticle = article
        service = PressReaderApp.getInstance()
            .serviceManager.findService(article.dateInfo?.issue?.serviceName)
        callbacks?.replaceArticle(article)
    }

    /**
     * Ignores updates for other articles, matched by title, and uses the active service rather
     * than the stored one.
     */
    override fun onArticleUpdated(article: Article) {
        if (currentArticle.title == article.title) {
            showPagePreview(PressReaderApp.getInstance().serviceManager.getActiveService(), article)
        }
    }

    override fun onLanguageClicked() {
        showLanguageDialog(currentArticle)
    }

    /**
     * updateCurrentArticle must run first so that service is set before the view binding and the
     * preview use it.
     */
    fun loadArticle(article: Article) {
        updateCurrentArticle(article)

        articleToolsBlock()?.bind(
            article,
            true,
            ArticleToolsListener(
                article,
                this@ArticleDetailsPresenter
            )
        )

        articleDetailsView()?.let { view ->
            view.setListener(this)
            // Binds with no translation or selection and keeps the view's current mode.
            view.bind(article, service, null as TranslationLanguages.Language?, null as Any?, view.mode, null)
        }

        showPagePreview(service, article)


    }

    /**
     * Unauthorized users, or a null service, go to sign-in. Authorized users get the edit-bookmark
     * dialog when showEditDialog is set; otherwise the article is bookmarked directly. Both the
     * callback passed to bookmark and the observer post an ArticleEvent, and the observer also
     * shows a network-error toast.
     */
    fun openArticleInfo(article: Article?) {
        val service = ServiceProvider.current()
        if (service != null && BookmarkHelper.isAuthorized(service)) {
            // A null article does nothing for an authorized user.
            if (article != null) {
                if (PressReaderApp.getInstance().appConfiguration.bookmarks.showEditDialog) {
                    articleDetailsView()?.let { view ->
                        view.context?.let {
                            EditBookmarkDialog(it, service, null, article.subjects, article).show()
                        }
                    }
                } else {
                    BookmarkHelper.bookmark(service, article) {
                        EventBus.instance.post(ArticleEvent(article))
                    }
                        .observeOn(AppSchedulers.main())
                        .subscribe(ConsumerObserver(EmptyAction(), ActionConsumer(2) {
                            EventBus.instance.post(ArticleEvent(article))
                            articleDetailsView()?.let { view ->
                                Toast.makeText(view.context, R.string.error_network_error, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }))
                }
            }
        } else {
            // The !! throws if no activity can be found for the view's context.
            articleDetailsView()?.let { view ->
                NavigationController.openSignIn(PressReaderApp.getInstance().navigationController, NavigationController.getActivity(view.context)!!)
            }
        }
    }

    /**
     * Builds NewspaperInfo from the article's year and date, with location from titleText and
     * sortOrder from the page index (0 without issueDate), then opens that issue. A null article
     * or null dateInfo does nothing.
     */
    fun openNewspaperInfo(article: Article?) {
        if (article != null) {
            if (article.dateInfo != null) {
                val newspaperInfo =
                    NewspaperInfo.create(article.dateInfo!!.year, article.dateInfo!!.date)
                newspaperInfo.location = article.titleText

                val f = article.issueDate?.pageIndex ?: 0
                newspaperInfo.sortOrder = f

                val activity = fragment.activityAsBase

                // The purchase options are marked selected, downloaded and read before opening.
                OpenNewspaperHelper.openWithOptions(activity, BookPurchaseHandler.PurchaseOptions(newspaperInfo).apply {
                    isSelected = true
                    isDownloaded = true
                    isRead = true
                }, null)
            }
        }
    }

    /**
     * Needs a view, an article and a subtitle; the subtitle serves as the default target language
     * code.
     */
    fun showLanguageDialog(article: Article?) {
        val view = articleDetailsView()
        val defaultToLanguageCode = article?.subtitle
        if (view != null && article != null && defaultToLanguageCode != null) {
            val context = view.context
            var toolsLanguage: TranslationLanguages.Language? = null

            // Adds a "show original" entry only when the view is translated into a language other
            // than the default. For example, a view in "fr" with subtitle "en" gives "English
            // (<show_original text>)", with the display name following the device locale.
            if (view.translatedLanguageIso != null
                && view.translatedLanguageIso != defaultToLanguageCode
            ) {
                val toLanguage = Locale(defaultToLanguageCode).displayName + String.format(
                    " (%s)",
                    context.getString(R.string.show_original)
                )

                toolsLanguage = TranslationLanguages.Language(
                    defaultToLanguageCode,
                    toLanguage,
                    arrayOf()
                )
            }

            // The dialog receives the article, the view mode and the issue, plus a
            // DownloadCallback that carries the same toolsLanguage and default code.
            ActionDialog(context, toolsLanguage).apply {
                alertDialogThemeId = R.style.Theme_Pressreader_Info_Dialog_Alert
                this.article = article
                mode = view.mode
                issue = article.dateInfo?.issue
                callback = DownloadCallback(
                    this@ArticleDetailsPresenter,
                    article,
                    toolsLanguage,
                    defaultToLanguageCode,
                    context
                )
            }.show()
        }
    }
}

/*
 * A My Library thumbnail for downloaded issues, books and documents that ties the cell to the
 * edit-mode, selection and item-state streams. The init block hands its observers to subscription
 * and republishes matching MyLibraryItemStateChanged event types on resultSubject. A tap goes
 * through bind, which toggles selection in edit mode and otherwise opens details, purchase
 * handling or the issue. buildPreviewUrl and getAccessType choose their result by the concrete
 * item type.
 */
package app.autodownload

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import ep.odyssey.PdfDocument

import app.core.AccessChecker
import app.core.CatalogItem
import app.core.PageUrlBuilder
import app.core.newSubject

import app.article.IssuePage
import app.article.LayoutRect

import app.pagerender.PageCache

import app.styles.PageUtils

import app.library2.BookOpener
import app.book.BookPurchaseState
import app.library2.OpenNewspaperHelper
import app.library2.ServiceResultHandler
import app.library2.ShowErrorHandler

import app.library3.Issue

import app.library4.LibraryBookItem

import app.documents.DocumentItem as MyLibraryDocumentItem

import app.di4.PressReaderApp

import app.events.MyLibraryItemStateChanged

import app.image.SizeUtil

import app.catalog4.CatalogRepository

import navigation.NavigationController

import eventbus.EventBus

import selection.SelectionEvent

import app.image.ImageModel as ThumbnailKey

import app.feed.FeedViewListener

import app.pdf.PdfModelKey

import featured.FeaturedItem

import activities.BaseActivity
import app.autodownload.NewspaperItemBase as ThumbnailStatus

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The base class gets the Downloaded filter, flags value 224, and selection, edit-mode and sample
 * flags fixed at false.
 */
class MyLibraryThumbnail(newspaper: CatalogItem, subscription: lt.a_2, baseUrl: String, width: Int, height: Int, selectedItemsObservable: gu.a_2<Set<Issue>>, isInEditModeObservable: gu.a_2<Boolean>) : PageCache(newspaper, subscription, baseUrl, width, height, false, false, false, NewspaperFilter.Mode.Downloaded, 224) {

    /**
     * isSelectionActive needs both flags to be true, so selectionActive alone has no effect
     * outside edit mode.
     */
    var selectionActive: Boolean = false
    var editMode: Boolean = false
    val thumbCache: BookOpener? = null
    val sampleFilter: CatalogRepository? = null
    override fun getBookOpener(): BookOpener? = thumbCache
    override fun getDownloadHost(): CatalogRepository? = sampleFilter
    val stateSubject: gu.a_2<Boolean> = newSubject("create(...)")
    val resultSubject: gu.b_2<MyLibraryItemStateChanged.MyLibraryItemEventType> = gu.b_2()
    val imageLoader: PageUrlBuilder = PageUrlBuilder()

    init {
        // Each edit-mode value goes to a new OnToggleChanged bound to this thumbnail. The observer
        // is also passed to subscription, as are the two that follow.
        val editModeObserver = qt.k_2<Boolean>({ OnToggleChanged(this)(it) }, ot.a_2.e, ot.a_2.c)
        isInEditModeObservable.d(editModeObserver)
        subscription.b(editModeObserver)

        // Selection is matched by cid and issue date, whatever the instance, and published to the cell.
        val selectionObserver = qt.k_2<Set<Issue>>({ items -> DownloadedMatchHandler(this, newspaper)(items) }, ot.a_2.e, ot.a_2.c)
        selectedItemsObservable.d(selectionObserver)
        subscription.b(selectionObserver)

        // Only state changes of the item shown by this thumbnail are forwarded
        val events = st.k_2<MyLibraryItemStateChanged>(EventBus.instance.listen(MyLibraryItemStateChanged::class.java)) { event ->
            val item = total
            // Matches only when both items are Issue, or both are LibraryBookItem, with the same
            // cid. Mixed types never match.
            val changed = event.item
            (item is Issue && changed is Issue && changed.cid == item.cid) ||
                    (item is LibraryBookItem && changed is LibraryBookItem && changed.cid == item.cid)
        }
                .n(fu.a_2.c)
                .i(kt.a_2.a())
        subscription.b(events.j { event -> resultSubject.onNext(event.type) })
    }

    override fun bind(context: Context, view: View, isFullScreen: Boolean) {
        // Branch order matters. Edit mode wins over everything, so a tap while editing only
        // toggles selection and never navigates. Details open only outside full screen and only
        // with the details setting on.
        when {
            editMode -> {
                triggerSelection()
            }
            !isFullScreen && PressReaderApp.instance().settings().isDetailsEnabled() -> {
                val item = total
                if (item is MyLibraryDocumentItem) {
                    val activity = context as BaseActivity
                    OpenNewspaperHelper.openDocument(activity, FeaturedItem.IssueInfo(item.cid, total.title
                            ?: "", null, item.documentInfo().documentId, null, null, null))
                } else if (item is LibraryBookItem) {
                    val bundle = Bundle()
                    // The key is book_id. If libraryBook is null, the stored value is null.
                    bundle.putString("book_id", item.libraryBook?.cid)
                    PressReaderApp.instance().router().openBookDetails(NavigationController.getRouterFragment(context), bundle)
                } else {
                    val navigator = NavigationController.getRouterFragment(context)
                    if (navigator != null) {
                        val catalog = PressReaderApp.instance().router()
                        var issueDate: String? = null

                        val date = total.issueDate
                        if (date != null) {
                            // Locale.US keeps the digits ASCII whatever the device locale, giving
                            // an eight-digit year, month and day string. With no issue date, null
                            // is passed instead.
                            issueDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
                        }

                        catalog.openNewspaper(navigator, total.cid, total.serviceName, issueDate, -1)
                    }
                }
            }
            total is LibraryBookItem -> {
                if (NavigationController.getRouterFragment(context) != null) {
                    val opener = thumbCache
                    if (opener != null) {
                        val bookItem = total as LibraryBookItem
                        val activity = context as Activity
                        val fragment = NavigationController.getMainRouterFragment(context)!!
                        val disposable = compositeDisposable
                        // The lambda turns any Throwable into BookPurchaseState.Idle.
                        val single = wt.t_2<BookPurchaseState>(opener.booksRepository.getDetails(bookItem.libraryBook), { _: Throwable -> BookPurchaseState.Idle() }, null)
                                .p(fu.a_2.c)
                                .j(kt.a_2.a())
                        // ServiceResultHandler receives the purchase state and ShowErrorHandler
                        // receives errors. The observer is also passed to compositeDisposable.
                        val observer = qt.g_2(
                                ServiceResultHandler(bookItem, opener, activity, fragment, disposable)::invoke,
                                ShowErrorHandler(opener, activity, fragment)::invoke)
                        single.d(observer)
                        disposable.b(observer)
                    }
                }
            }
            else -> {
                val activity = NavigationController.getActivity(context)
                if (activity != null) {
                    // The issue intent is started only from the callback that
                    // checkAccessPermission invokes, and there total is cast to Issue.
                    AccessChecker.checkAccessPermission(activity, compositeDisposable, total, {
                        activity.startActivity(PressReaderApp.instance().router().createIssueIntent(total as Issue))
                    })
                }
            }
        }
    }

    fun triggerSelection() {
        val item = total
        if (item is Issue) {
            // Posts the opposite of the current state. For example, editMode true with
            // selectionActive false posts true. Items that are not Issue post nothing.
            EventBus.instance.post(SelectionEvent(item, !isSelectionActive))
        }
    }

    val isSelectionActive: Boolean
        get() = editMode && selectionActive

    /** The same selection state, under the name the edit-mode handlers read. */
    fun isEditingSelected(): Boolean = isSelectionActive

    /** The subject the selection state is published on. */
    val busySubject: gu.a_2<Boolean> get() = stateSubject

    override fun buildPreviewUrl(): Any? {
        val item = total
        when {
            item is MyLibraryDocumentItem -> {
                // The page image is requested at the item's own page width, and a null URL becomes
                // an empty string. If the split then returns null, the method returns null without
                // falling back to super.buildPreviewUrl.
                val pdfFile = item.pageImageUrl(item.pageWidth())
                        ?: ""
                val urlAndKey = imageLoader.splitUrlAtQuery(pdfFile, PageUrlBuilder.Parameters(cid = total.cid, width = SizeUtil.adjustWidth(width)))
                        ?: return null
                return ThumbnailKey.create(urlAndKey.first, urlAndKey.second)
            }
            item is LibraryBookItem -> {
                // The URL uses the adjusted thumbnail width and is kept only if
                // PageUtils.isValidUrl accepts it. Otherwise the result is null, again with no
                // fallback.
                return imageLoader.buildUrlFromParameters(item.previewUrl, PageUrlBuilder.Parameters(width = SizeUtil.adjustWidth(width)))
                        .takeIf { PageUtils.isValidUrl(it) }
                        ?.let { a8.i_2(it) }
            }
            item is Issue -> {
                // A PDF-rendered preview of page 0 needs PDF support, a PDF and a finished
                // download. If any check or model.exists fails, the issue falls through to
                // super.buildPreviewUrl.
                if (PdfDocument.isPDFSupported() && item.hasPdf() && item.isDownloaded()) {
                    val page = IssuePage(0).apply {
                        issueRef = item
                        rect = LayoutRect(0, 0, item.getWidth(), item.getHeight())
                    }
                    val model = FeedViewListener(item, false)
                    if (model.exists()) {
                        return PdfModelKey(model, page, true)
                    }
                }
            }
        }
        return super.buildPreviewUrl()
    }

    fun isReady(): Boolean = false

    override fun getAccessType(): ThumbnailStatus.ItemAccess {
        val item = total
        // The first matching case wins, so a sponsored issue is Sponsored even when it is read or
        // a sample.
        return when {
            item is Issue && item.isSponsored -> ThumbnailStatus.ItemAccess.Sponsored
            item is LibraryBookItem && sampleFilter?.isCached(item) == true -> ThumbnailStatus.ItemAccess.None
            item is Issue && item.isSample && item is LibraryBookItem -> ThumbnailStatus.ItemAccess.SampleBook
            item is Issue && item.isRead() -> ThumbnailStatus.ItemAccess.None
            // Any item left here that is not an Issue is New. From the next case on, item is
            // smart-cast to Issue.
            item !is Issue -> ThumbnailStatus.ItemAccess.New
            // For example, an unread, unsponsored Issue gives New when isSample is false and None
            // when it is true.
            !item.isSample -> ThumbnailStatus.ItemAccess.New
            else -> ThumbnailStatus.ItemAccess.None
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** [DEFAULT_FLAG], under the name the consumer adapters read it by. */
        val value: Int get() = DEFAULT_FLAG
    }
}

/*
 * Base for catalog grid items that wrap a single CatalogItem and supply what a cell needs: a
 * preview image source, an optional watermarked bitmap, a formatted issue date, an access badge
 * and a tap action. Subclasses draw the cell in bind and may supply a download host and book
 * opener. The tap action routes by download state: pause, download, or open as a book, document or
 * purchasable newspaper. Most values are read from the current newspaper on each call, except
 * title and enableSmart, which are cached on first read.
 */
package app.autodownload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.analytics3.ScreenTimeoutActivity
import app.book.Book
import app.catalog4.CatalogRepository
import config.ConfigProvider
import app.core.CatalogItem
import app.core.PageUrlBuilder
import app.core.Period2
import app.di4.PressReaderApp
import featured.FeaturedItem
import app.image.ImageModel
import app.image.ImageUrl
import app.image.SizeUtil
import app.library2.BookOpener
import app.library2.OpenArgs
import app.library2.OpenNewspaperHelper
import app.library4.LibraryBookItem
import app.navigation.NavigatorHelper
import app.service.ServiceProvider
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The configured width and page width are reused as the cell's width and height.
 */
abstract class NewspaperItemBase(
    var newspaper: CatalogItem,
    private val subscription: lt.a_2,
    protected val baseUrl: String,
    protected val thumbnailSize: Int,
    protected val pageWidth: Int,
    private val mode: NewspaperFilter.Mode,
) {

    private val urlLoader = PageUrlBuilder()
    /**
     * Read once when the item is built, so a configuration change is not seen by items that
     * already exist.
     */
    private val freeEnabled: Boolean = PressReaderApp.getInstance().getAppConfiguration().catalog.freeIssuesEnabled
    /**
     * Computed on first read and not refreshed if newspaper is reassigned later; a null title
     * becomes an empty string.
     */
    val title: String by lazy { newspaper.title.orEmpty() }
    open val enableSmart: Boolean  by lazy { newspaper.enableSmart }

    /** The item shown, under the name the thumbnails read it by. */
    val total: CatalogItem get() = newspaper
    /** The subscriptions the item's work is added to. */
    protected val compositeDisposable: lt.a_2 get() = subscription
    /** Cell width and height, under the names the thumbnails read them by. */
    protected val width: Int get() = thumbnailSize
    protected val height: Int get() = pageWidth

    /**
     * Returning null here gives the download state model no host, and the book open paths below
     * then do nothing because getBookOpener is also null by default.
     */
    open fun getDownloadHost(): CatalogRepository? = null
    open fun getBookOpener(): BookOpener? = null

    abstract fun bind(context: Context, view: View, runLayout: Boolean)
    /**
     * The default leaves the bitmap unchanged.
     */
    open fun transformBitmap(bitmap: Bitmap) = bitmap

    /**
     * [bitmap] as it is, or, while watermarks are on, a copy with the account of the item's service
     * stamped across it once per 512-pixel cell, as pages are stamped in the reader.
     */
    fun addWatermarkIfNecessary(bitmap: Bitmap): Bitmap {
        val app = PressReaderApp.getInstance()
        if (!app.getAppConfiguration().watermark.enabled) return bitmap
        val service = newspaper.serviceName?.let { app.getServiceManager().findService(it) }
        val text = BaseRenderView.WatermarkProvider().getText(service)
        if (text.isEmpty()) return bitmap
        // Stamping goes onto a mutable copy, so the caller's bitmap is never drawn on; a bitmap
        // without a config is copied as ARGB_8888.
        val output = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            textSize = 32.0f
            alpha = 40
        }
        // Stamp counts are width/512+1 by height/512+1. For example, a 1000x600 bitmap gives 2
        // columns by 2 rows, with stamps at x 0 and 512 and baselines at y 32 and 544.
        for (column in 0 until output.width / 512 + 1) {
            for (row in 0 until output.height / 512 + 1) {
                // The baseline is pushed down by one text size so the first row lies inside the
                // top edge rather than above it.
                canvas.drawText(text, column * 512.0f, paint.textSize + row * 512, paint)
            }
        }
        return output
    }
    /**
     * The callback branches on the download status when the cell's action is triggered. While
     * Downloading it pauses. In Cloud state it opens the item as a book if the library item cannot
     * be downloaded, or otherwise starts a download. In every other state it opens the item.
     */
    open fun createDownloadAction(): DownloadStateViewModel {
        val downloadHost = getDownloadHost()
        return DownloadStateViewModel(newspaper, subscription, downloadHost) { activity, view, dlState ->
            val needOpen = dlState.status
            val libItem = dlState.item
            when {
                needOpen == NewspaperDownloadProgress.Status.Downloading -> libItem?.pauseDownload()
                needOpen == NewspaperDownloadProgress.Status.Cloud -> {
                    // With no library item this goes to the else branch, where the null-safe call
                    // does nothing.
                    if (libItem != null && !libItem.isDownloadable()) {
                        val navController = NavigatorHelper.findRouterFragment(activity)
                        val item = newspaper
                        when {
                            // Book is tested before LibraryBookItem. Either is opened only when a
                            // router fragment is found, so without one the tap has no effect.
                            item is Book && navController != null -> getBookOpener()?.open(
                                item,
                                activity,
                                NavigatorHelper.getRouter(activity),
                                subscription
                            )
                            item is LibraryBookItem -> item.libraryBook?.let {
                                if (navController != null) {
                                    getBookOpener()?.open(
                                        it,
                                        activity,
                                        NavigatorHelper.getRouter(activity),
                                        subscription
                                    )
                                }
                            }
                        }
                    } else {
                        libItem?.startDownload(false)
                    }
                }
                else -> {
                    val item = newspaper
                    // Document issues open in the document viewer. When the issue has no source
                    // document, a minimal IssueInfo is built from its cid, title and reading
                    // direction.
                    if (item is Issue && item.type == Issue.PublicationType.Document) {
                        val document = item.sourceDocument
                            ?: FeaturedItem.IssueInfo(
                                item.cid,
                                item.title.orEmpty(),
                                null,
                                if (item.rightToLeft) "RTL" else "LTR",
                                null,
                                null,
                                null
                            )
                        // The activity must be a ScreenTimeoutActivity; the cast throws otherwise.
                        OpenNewspaperHelper.openDocument(activity as ScreenTimeoutActivity, document)
                    } else {
                        val navController = NavigatorHelper.findRouterFragment(activity)
                        when {

                            item is Book && navController != null -> getBookOpener()?.open(
                                item,
                                activity,
                                NavigatorHelper.getRouter(activity),
                                subscription
                            )

                            item is LibraryBookItem -> item.libraryBook?.let {
                                if (navController != null) {
                                    getBookOpener()?.open(
                                        it,
                                        activity,
                                        NavigatorHelper.getRouter(activity),
                                        subscription
                                    )
                                }
                            }

                            else -> {
                                // Any other item goes to the purchase flow, described by its cid,
                                // issue date, service name and the period parsed from its
                                // schedule.
                                val newspaperInfo = NewspaperInfo()
                                newspaperInfo.title = item.cid
                                newspaperInfo.date = item.issueDate
                                newspaperInfo.code = item.serviceName
                                newspaperInfo.type = Issue.parseSchedule(item.schedule)
                                OpenNewspaperHelper.openWithOptions(
                                    activity as ScreenTimeoutActivity,
                                    OpenArgs.PurchaseOptions(newspaperInfo),
                                    null
                                )
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * The base getAccessType returns only None, Free, SampleIssue or Sponsored.
     */
    enum class ItemAccess {
        None,
        Free,
        SampleIssue,
        SampleBook,
        Sponsored,
        New,
    }

    /**
     * A cid listed in the sample configuration wins over every other case. Free is reported only
     * when the item is free, free issues are enabled, no active scanned hotspot grants access, and
     * the current service's subject is not ad-free. A free but sponsored item in an ad-free
     * account therefore reports Sponsored.
     */
    open fun getAccessType(): ItemAccess {
        val hotspotManager = PressReaderApp.getInstance().getHotspotController()
        val hotspotAllowed = hotspotManager.scanEnabled && hotspotManager.currentStatus.isActive()
        // Counts as not ad-free when there is no current service or its subject has no data.
        val isAdFree = ServiceProvider.getCurrent()?.let {
            PressReaderApp.getInstance().pressServiceClient.subjectsByService[it]?.s()?.data?.adFree
        } ?: false
        // samples
        if (PressReaderApp.getInstance().getAppConfiguration().catalog.sampleIssueCids.contains(
                newspaper.cid
            )
        )
            return ItemAccess.SampleIssue

        return when {
            newspaper.isFree && freeEnabled

                    && !hotspotAllowed
                    && !isAdFree
            -> ItemAccess.Free
            newspaper.isSponsored -> ItemAccess.Sponsored
            else -> ItemAccess.None
        }
    }

    /**
     * Sources are tried in order: the item's preview url sized to the thumbnail, then a category
     * image for Document issues, then page 1 of the issue built from baseUrl.
     */
    open fun buildPreviewUrl(): Any? = newspaper.previewUrl?.let {
        ImageUrl(
            urlLoader.buildUrlFromParameters(it, PageUrlBuilder.Parameters(width = SizeUtil.dpToPx(thumbnailSize)))
        )
    } ?: (newspaper as? Issue)?.takeIf { it.type == Issue.PublicationType.Document }
        ?.let {
            // a missing config still yields a url, with "null" as its prefix
            val cfg = ConfigProvider.instance.get()
            ImageModel.create(
                String.format(
                    "%s%s",
                    cfg?.baseUrl,
                    it.categoryName
                ), "?" + newspaper.cid
            )
        } ?: run {
        // An Issue is replaced by its night edition when it has one, except in LatestIssueDates
        // mode, where the item itself is always used.
        val issue =
            newspaper.let { if (it is Issue) it.nightEdition ?: it else it }
                .takeIf { mode != NewspaperFilter.Mode.LatestIssueDates } ?: newspaper
        // A null split result makes the whole preview null.
        urlLoader.splitUrlAtQuery(
            baseUrl,
            PageUrlBuilder.Parameters(
                cid = issue.cid,
                page = 1,
                date = issue.issueDate,
                version = issue.issueVersion,
                expungeVersion = issue.expungeVersion,
                width = SizeUtil.dpToPx(thumbnailSize)
            )
        )?.let {
            ImageModel.create(it.first, it.second)
        }
    }


    /**
     * Irregular and Monthly schedules show only month and year. Other schedules use the app's date
     * pattern from resources, and an item without an issue date gives an empty string.
     */
    fun formatIssueDate(context: Context): String {
        return newspaper.issueDate?.let {
            if (Issue.parseSchedule(newspaper.schedule) == Period2.Irregular ||
                Issue.parseSchedule(newspaper.schedule) == Period2.Monthly) {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it)
            } else {
                SimpleDateFormat(
                    context.getString(R.string.date_format_1), Locale.getDefault()
                ).format(it)
            }
        } ?: ""
    }

    /**
     * Only books and library book items have an author; a library item without a book, and any
     * other item, gives an empty string.
     */
    fun getAuthorName2(): String {
        return when (val i = newspaper) {
            is Book -> i.getAuthorName()
            is LibraryBookItem -> i.libraryBook?.getAuthorName().orEmpty()
            else -> ""
        }
    }

    companion object {
        /**
         * A single formatter shared by all instances, fixed to the US locale so the digits do not
         * change with the device language.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)
    }
}

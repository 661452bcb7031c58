/*
 * A PageCache thumbnail for a featured document page. The FeaturedItem.IssueInfo is turned into an
 * issue for the base class, and the info itself is kept to build the preview key, to open the
 * document on tap and to log the click with the page index. Bitmaps are scaled to the thumbnail
 * size and watermarked, and the download action cancels, starts or opens the document depending on
 * the reported status.
 */
package app.autodownload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View

import com.evsanor.pressreader.android.core.catalog.Issue as DocumentNewspaper
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

import app.core.PageUrlBuilder

import app.library2.OpenNewspaperHelper

import app.pagerender.PageCache

import app.di4.PressReaderApp

import app.analytics.AnalyticsTracker

import featured.FeaturedItem

import app.image.SizeUtil

import app.image.ImageModel as ThumbnailKey

import activities.BaseActivity

/**
 * Selection, edit-mode and sample flags are all false, no filter is set, and the flags value is
 * 256.
 */
class DocumentThumbnail(subscription: lt.a_2, baseUrl: String, width: Int, height: Int, private val document: FeaturedItem.IssueInfo, private val pageIndex: Int) : PageCache(DocumentNewspaper.fromDocument(document), subscription, baseUrl, width, height, false, false, false, null, 256) {

    private val analytics: AnalyticsTracker = PressReaderApp.instance().analyticsTracker
    val imageLoader: PageUrlBuilder = PageUrlBuilder()

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        var scaledWidth = width
        val minWidth = (scaledWidth * .7).toInt()
        var scaledHeight = height
        if (scaledWidth < minWidth) {
            scaledHeight = (scaledHeight.toFloat() * minWidth / scaledWidth).toInt()
            scaledWidth = minWidth
        }

        // The last argument false turns off filtering in createScaledBitmap, so the image is
        // resized to scaledWidth by scaledHeight without smoothing.
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
                .let { addWatermarkIfNecessary(it) }
    }

    override fun createDownloadAction(): DownloadStateViewModel {
        // Downloading cancels the download and Cloud starts it, both through state.item, so
        // nothing happens when the item is null. Any other status opens the document, rebuilt with
        // the cid of total rather than the cid of the stored info.
        return DownloadStateViewModel(total, compositeDisposable, null) { activity, _, state ->
            when (state.status) {
                NewspaperDownloadProgress.Status.Downloading -> state.item?.cancelDownload()
                NewspaperDownloadProgress.Status.Cloud -> state.item?.startDownload()
                else -> {
                    OpenNewspaperHelper.openDocument(activity as BaseActivity,
                            FeaturedItem.IssueInfo(
                                    total.cid, document.title, document.subtitle, document.documentId, document.pageCount,
                                    document.thumbnail, document.pages))
                }
            }
        }
    }

    override fun buildPreviewUrl(): Any? {
        // If splitUrlAtQuery returns null, no key is built and the method returns null. Otherwise
        // the pair's first and second parts become the ThumbnailKey.
        val urlAndKey = imageLoader.splitUrlAtQuery(
                baseUrl + document.thumbnail?.url,
                PageUrlBuilder.Parameters(
                        cid = total.cid,
                        width = SizeUtil.adjustWidth(width))
        )
                ?: return null
        return ThumbnailKey.create(urlAndKey.first, urlAndKey.second)
    }

    override fun bind(context: Context, view: View, comparing: Boolean) {
        val activity = context as Activity
        with(document) {
            // The click is logged before the document opens, with the position this thumbnail was
            // created for. context must be a BaseActivity, or the casts throw ClassCastException.
            analytics
                    .logDocumentClick(activity, pageIndex, title)

            OpenNewspaperHelper.openDocument(context as BaseActivity, this)
        }
    }
}

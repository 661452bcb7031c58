package app.autodownload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View

import com.evsanor.pressreader.android.core.catalog.DocumentNewspaper
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

import app.core.PageUrlBuilder

import app.library2.OpenNewspaperHelper

import app.pagerender.PageCache

import app.di4.PressReaderApp

import app.analytics.AnalyticsTracker

import featured.FeaturedItem

import app.image.SizeUtil

import keys.ThumbnailKey

import base.BaseActivity

/**
 * Thumbnail for one document page. pageIndex is sent with click analytics.
 */
class DocumentThumbnail(subscription: lt.a_2, baseUrl: String, width: Int, height: Int, private val document: FeaturedItem.IssueInfo, private val pageIndex: Int) : PageCache(DocumentNewspaper.create(document), subscription, baseUrl, width, height, false, false, false, null, 256) {

    private val analytics: AnalyticsTracker = PressReaderApp.instance().analyticsTracker
    val imageLoader: PageUrlBuilder = PageUrlBuilder()

    override fun transformBitmap(bitmap: Bitmap): Bitmap {
        var scaledWidth = width
        // 70% of the width, truncated; a width of 200 gives 140.
        val minWidth = (scaledWidth * .7).toInt()
        var scaledHeight = height
        if (scaledWidth < minWidth) {
            scaledHeight = (scaledHeight.toFloat() * minWidth / scaledWidth).toInt()
            scaledWidth = minWidth
        }

        // Filtering off, so scaling takes nearest pixels. The watermark is applied to the scaled
        // copy.
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
                .let { addWatermarkIfNecessary(it) }
    }

    override fun createUiState(): CatalogUiState {
        // Downloading cancels, Cloud starts a download, and any other state opens the document.
        return CatalogUiState(total, compositeDisposable, null) { _, _, state ->
            when (state.progress) {
                NewspaperDownloadProgress.State.Downloading -> state.issue?.cancelDownload()
                NewspaperDownloadProgress.State.Cloud -> state.issue?.download()
                else -> {
                    OpenNewspaperHelper.documentOpener(
                            FeaturedItem.IssueInfo(
                                    total.cid, document.title, document.subtitle, document.documentId, document.pageCount,
                                    document.thumbnail, document.pages)).start(false)
                }
            }
        }
    }

    override fun createArticleKey(): Any? {
        val urlAndKey = imageLoader.buildUrlWithKey(
                baseUrl + document.thumbnail?.url,
                PageUrlBuilder.Parameters(
                        cid = total.cid,
                        outputWidth = SizeUtil.adjustWidth(width))
        )
                ?: return null
        return ThumbnailKey.of(urlAndKey.first, urlAndKey.second)
    }

    override fun onClick(context: Context, view: View, comparing: Boolean) {
        val activity = context as Activity
        with(document) {
            // The click is logged with page index and title before the document opens.
            analytics
                    .logDocumentClick(activity, pageIndex, title)

            OpenNewspaperHelper.openDocument(context as BaseActivity, this)
        }
    }
}

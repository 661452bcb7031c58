/*
 * Home-feed form of the radio page preview: the fog is a plain dim layer over the whole preview,
 * with no article left clear, and the page image comes from a single URL built from the article
 * rather than from PDF, network size or cache choices.
 */
package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff

import app.core.PageUrlBuilder
import app.image.CachedFileImageLoader
import app.image.ImageScale
import logging.Logger

import playback.PlaybackSource

import melviria.RadioArticleUrl
import melviria.RadioPreviewTask

class HomeFeedRadioPagePreview @JvmOverloads constructor(context: Context) : RadioPagePreview(context){

    override fun updateFog() {
        try {
            // The old fog bitmap is recycled and a new one is created at the preview's current
            // size; a zero-sized view makes createBitmap throw, which is logged and leaves no fog.
            fogBitmap?.recycle()
            fogBitmap =
                    Bitmap.createBitmap(pagePreview.width, pagePreview.height, Bitmap.Config.ARGB_8888)
        } catch (ex: Throwable) {
            Logger.errorLogTree.logError(ex)
            pagePreviewFog.setImageBitmap(null)

            return
        }

        fogBitmap?.run {
            Canvas(this).apply {
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Alpha 136 out of 255 dims the whole page by about half.
                drawARGB(136, 0, 0, 0)
            }

            pagePreviewFog.setImageBitmap(this)
        }
    }

    override fun showArticle(article: PlaybackSource) {
        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)

        ImageScale
                .getInstance()
                .enqueue(
                        CachedFileImageLoader(
                                pagePreview,
                                if (article.articleInfo?.dateInfo != null) {
                                    PageUrlBuilder().buildUrl(RadioArticleUrl(article))
                                } else null,
                                RadioPreviewTask(this, 0)
                        )
                )
    }
}

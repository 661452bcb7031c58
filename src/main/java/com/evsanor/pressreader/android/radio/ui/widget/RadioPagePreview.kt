/*
 * Shows a thumbnail of the page being played and dims everything except the current article's
 * hotspot. showArticle clears the view and picks a source for the page image: the PDF provider
 * when it has the page, a sized network URL when online, and otherwise bitmaps rendered from the
 * issue's local cache. updateFog reads the layout, the current page and that page's size to draw a
 * dim bitmap with a rounded cut-out. It animates the cut-out from the previous hotspot to the new
 * one. The two methods share currentPage and highlightRect, so showArticle must set the page
 * before updateFog runs.
 */
package com.evsanor.pressreader.android.radio.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.guardian.editions.R

import app.analytics3.ImageLoadCallback
import app.animation.FogRevealEvaluator
import app.core.NetworkUtils
import app.image.CachedFileImageLoader
import app.image.ImageScale
import app.image.PageBitmapRenderer
import app.image.PdfThumbnailLoader
import app.image.SizeUtil
import app.library3.Issue
import app.render.CanvasCompat
import logging.Logger
import pdf.PdfPageProvider
import playback.PlaybackLayout
import playback.PlaybackSource
import melviria.RadioPagePreviewTask

import java.util.Locale

import kotlin.math.ceil

open class RadioPagePreview @JvmOverloads constructor(context: Context) : FrameLayout(context, null) {

    /**
     * This block is declared above the view properties, so the layout is inflated before the
     * findViewById calls below run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.radio_page_preview, this)
    }

    var pagePreview: ImageView = findViewById(R.id.page_preview)
    var pagePreviewFog: ImageView = findViewById(R.id.page_preview_fog)

    /**
     * The issue whose cached PDF pages feed the offline preview; pageRenderer reads and writes
     * this same field.
     */
    var issue: Issue? = null

    /** The issue whose pages are drawn, under the name the player's view state uses. */
    var pageRenderer: Issue?
        get() = issue
        set(value) {
            issue = value
        }
    var layout: PlaybackLayout? = null
    var pdfDocument: PdfPageProvider? = null

    /**
     * -1 means no page shown yet, so the first showArticle never returns early.
     */
    var currentPage = -1

    private var highlightRect: RectF? = null
    private var fogAnimator: ValueAnimator? = null
    /**
     * Kept between calls and reused while the render size stays the same.
     */
    var fogBitmap: Bitmap? = null

    open fun updateFog() {
        // Without a layout or an article at its current indexes, the fog is left as it is.
        val layoutNow = layout ?: return

        val currentArticle =
                layoutNow.getArticle(layoutNow.articleIndex, layoutNow.pageIndex) ?: return

        val pageSize = layoutNow.pageSizes[currentPage]

        // Scale from page units to view pixels: a 1600-tall page in an 800-pixel view gives 0.5,
        // so a 1200-wide page renders 600 wide.
        val density = pagePreview.height.toDouble() / pageSize.height
        // A view not yet laid out has height 0 and so density 0, which stops here before a bitmap
        // is created.
        if (density <= 0) return

        /*
         Current visual area
         */
        val renderWidth = ceil(pageSize.width * density).toInt()
        val renderHeight = ceil(pageSize.height * density).toInt()

        // A new bitmap is made only when the size changes or none exists; a failed allocation is
        // logged, the fog is cleared, and the method ends.
        fogBitmap?.let {
            if (it.width != renderWidth || fogBitmap?.height != renderHeight) {
                try {
                    fogBitmap =
                            Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888)
                } catch (ex: Throwable) {
                    Logger.errorLogTree.logError(ex)

                    pagePreviewFog.setImageBitmap(null)

                    return
                }
            }
        } ?: try {
            fogBitmap =
                    Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888)
        } catch (ex: Throwable) {
            Logger.errorLogTree.logError(ex)

            pagePreviewFog.setImageBitmap(null)

            return
        }

        fogBitmap?.let { fogBitmap ->
            val prevRect = highlightRect
            // The previous rect is saved first so the animation can start from it.
            highlightRect = currentArticle.hotspot.scaled(density.toFloat())

            // The highlighted article stays clear, the rest of the page is dimmed
            val path = Path()
            highlightRect?.let {
                path.addRoundRect(it, 4f, 4f, Path.Direction.CW)
            }

            Canvas(fogBitmap).apply {
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Below API 26 an XOR clip against the whole bitmap leaves drawable only the area
                // outside the rounded rect, so the dimming skips the article.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CanvasCompat.clipPath(this, path)
                } else {
                    clipPath(path, Region.Op.XOR)
                }

                drawARGB(136, 0, 0, 0)
            }

            // A running animation is cancelled so two animators never write to the fog view at
            // once.
            fogAnimator?.cancel()

            // After showArticle resets highlightRect, the first fog for a page appears at once;
            // later article changes animate over 750 ms.
            if (prevRect == null) {
                pagePreviewFog.setImageBitmap(fogBitmap)
            } else {
                ValueAnimator.ofObject(
                        FogRevealEvaluator(pagePreviewFog, fogBitmap),
                        prevRect,
                        highlightRect
                )
                        .let {
                            it.duration = 750
                            fogAnimator = it

                            it.start()
                        }
            }
        }
    }

    open fun showArticle(article: PlaybackSource) {
        val pageIndex = article.pageNumber

        // Nothing to do if this page is already shown
        if (pageIndex == currentPage) return

        // The page is stored before any load, so a repeat call for the same page returns early
        // even when this load finds no page size.
        currentPage = pageIndex

        // Clearing the rect makes the next updateFog show its fog without animating from the old
        // page.
        highlightRect = null

        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)

        fun decodePageBitmap(issue: Issue): Bitmap? {
            // The bitmaps come from the issue's "/pdfcache" path; a null or empty result, or a
            // null first bitmap, gives no preview.
            val pageBitmaps = PageBitmapRenderer.renderPageBitmaps(issue.resolvePath("/pdfcache"), currentPage)
            if (pageBitmaps == null || pageBitmaps.isEmpty()) return null

            val firstBitmap = pageBitmaps[0] ?: return null

            // Combine the page bitmaps into one
            val bitmap = Bitmap.createBitmap(
                    firstBitmap.width,
                    pageBitmaps[0].height,
                    pageBitmaps[0].config
            )
            val canvas = Canvas(bitmap)
            // Every non-null bitmap is drawn at the origin with the identity matrix on a canvas
            // sized like the first one, so later bitmaps paint over earlier ones.
            pageBitmaps.forEach { pageBitmap ->
                if (pageBitmap != null) {
                    canvas.drawBitmap(
                            pageBitmap,
                            Matrix(),
                            null
                    )
                }
            }

            return bitmap
        }

        // The requested width is the view height times the page aspect ratio, e.g. 800 × 0.75 =
        // 600 pixels.
        fun loadViaPdfService(aspectRatio: Float) {
            ImageScale
                    .getInstance()
                    .enqueue(
                            PdfThumbnailLoader(
                                    pdfDocument?.getPage(currentPage),
                                    pagePreview,
                                    issue,
                                    currentPage,
                                    (pagePreview.height * aspectRatio).toInt(),
                                    RadioPagePreviewTask(0, this)
                            )
                    )
        }

        fun loadFromNetwork(layout: PlaybackLayout, aspectRatio: Float) {
            ImageScale
                    .getInstance()
                    .enqueue(
                            CachedFileImageLoader(
                                    pagePreview,
                                    String.format(
                                            Locale.US,
                                            layout.urlFormat,
                                            pagePreview.height.let {
                                                when {
                                                    // A page wider than 500 px at this height asks for
                                                    // 480 / aspectRatio: height 900 with ratio 0.7 gives
                                                    // 630, so fitSize(685). Otherwise, heights over 1000
                                                    // are capped at 1000.
                                                    it * aspectRatio > 500f -> SizeUtil.fitSize((480f / aspectRatio).toInt())
                                                    it > 1000 -> SizeUtil.fitSize(1000)
                                                    else -> SizeUtil.fitSize(it)
                                                }
                                            },
                                            currentPage
                                    ),
                                    ImageLoadCallback(2, this)
                            )
                    )
        }

        // A null bitmap from the cache clears the image but still makes the view visible.
        fun show(bitmap: Bitmap?) {
            pagePreview.setImageBitmap(bitmap)
            pagePreview.visibility = VISIBLE
        }

        fun loadRadioPagePreview() = issue?.let {
            show(
                decodePageBitmap(it)
            )
        }

        // With no layout or no size for this page, no source is tried and the view stays empty.
        layout?.pageSizes?.get(currentPage)?.let {
            val aspectRatio = it.width.toFloat() / it.height.toFloat()

            // Order of sources: the local PDF provider first, then the network when online, then
            // the cached page bitmaps.
            if (pdfDocument?.hasPage(currentPage) == true) {
                loadViaPdfService(aspectRatio)
            } else if (NetworkUtils.isOnline()) {
                layout?.let { layout ->
                    loadFromNetwork(layout, aspectRatio)
                }
            } else {
                loadRadioPagePreview()
            }
        }
    }
}

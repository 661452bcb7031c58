/*
 * Builds and draws the touchable regions over one issue page. bindPage clears earlier state and
 * records the page plus whether its service allows popups. buildHotspots turns the page's
 * articles, areas and items into PageHighlight rectangles, and drawHotspots paints those that can
 * be seen, pulsing them through one of five shared animators while collecting their touch
 * rectangles. clear resets page, hotspots, cachedBitmap, pendingArticles and loadTask together, so
 * after any rebind the hotspots and bubbles must be built again. Subclasses supply the viewer, the
 * interactivity flag, the listener hook and the page drawing itself.
 */
package com.evsanor.pressreader.android.newspaperview

import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import app.di4.PressReaderApp
import com.guardian.editions.R
import app.reader.views.CommentBubble
import pdf.FeedViewListener
import images.ImageCache
import app.core.NetworkUtils
import app.article.IssuePage
import utils.DeviceUtils
import app.analytics3.ScreenTimeoutActivity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

abstract class PageHotspotRenderer {
    @JvmField var page: IssuePage? = null
    var hotspots: ArrayList<Hotspot>? = null
    /**
     * Filled by collectArticles with one ArticleBubbleRenderer per qualifying area;
     * ConcurrentLinkedQueue allows adds and removals from different threads without locking.
     */
    var pendingArticles: ConcurrentLinkedQueue<ArticleBubbleRenderer>? = null

    /**
     * Volatile so a bitmap written on one thread is seen by readers on another; bindPage treats a
     * non-null value as a reason to skip rebinding the same page.
     */
    @Volatile
    var cachedBitmap: Bitmap? = null

    @Volatile
    @JvmField var scale = 1f
    var loadTask: PageSearchCache? = null
    var selectedHotspot: Hotspot? = null
    var allowsPopup = false

    val itemsList = ArrayList<Any>()

    val showIcons: Boolean
    val moreIcon: Drawable
    val normalCorner: Bitmap
    val flippedCorner: Bitmap
    val iconBounds = RectF()
    abstract val pageViewer: ScreenTimeoutActivity?
    abstract val isInteractive: Boolean

    init {
        val app = PressReaderApp.getInstance()
        val resources = app.appContext.resources
        showIcons = app.getAppConfiguration().reader.showMoreIcon
        val color = resources.getColor(R.color.colorOnSecondary)
        moreIcon = resources.getDrawable(R.drawable.ic_more_vert_24dp)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = color
        // Alpha 60 of 255 leaves the corner triangle about a quarter opaque.
        paint.alpha = 60
        normalCorner = Bitmap.createBitmap(touchSizePx, touchSizePx, Bitmap.Config.ARGB_8888)
        // triangle in the top-left corner
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(0f, touchSizePx.toFloat())
        path.lineTo(touchSizePx.toFloat(), 0f)
        Canvas(normalCorner).drawPath(path, paint)
        val matrix = Matrix()
        matrix.postRotate(90f)
        // Rotating the top-left triangle by 90 degrees moves it to the top-right, which
        // drawMoreIcon uses when the icon sits at the right edge.
        flippedCorner = Bitmap.createBitmap(normalCorner, 0, 0, normalCorner.width, normalCorner.height, matrix, true)
    }

    abstract fun setListener2(listener: BaseRenderView.PageTileSet)

    fun collectArticles() {
        // The queue is replaced before any early return, so it is non-null afterwards even when
        // empty: an issue without smart flow, the bubbles feature turned off, or a page with no
        // areas each stop here with nothing added.
        pendingArticles = ConcurrentLinkedQueue()

        val page = page ?: return
        val issue = page.layout?.getIssue()
        if (issue != null && issue.isSmartFlowUnsupported()) return

        val isArticleBubbleEnabled = PressReaderApp.getInstance().getAppConfiguration().features.articleBubbles
        if (!isArticleBubbleEnabled) return

        val areas = page.areas
        if (areas == null || areas.size <= 0) return

        areas.forEach { area ->
            val articleCover = area.getCover(false)
            // An area qualifies only with at least one page and a cover whose rectangle list is
            // non-empty with a non-null first entry.
            if (area.pageCount > 0 && articleCover != null && articleCover.rects != null && !articleCover.rects.isEmpty() && articleCover.rects[0] != null) {
                pendingArticles!!.add(ArticleBubbleRenderer(area))
            }
        }
    }

    fun buildHotspots() {
        // A non-null list, even an empty one, stops any rebuild until clear sets it back to null,
        // so hotspots are built once per bound page.
        if (hotspots != null || page == null) return

        val pressReaderApp = PressReaderApp.getInstance()

        // Contact hotspots need the feature flag and a service that is not restricted; with no
        // current service the comparison `!= true` treats it as unrestricted.
        val showHotspots = pressReaderApp.getServiceManager().currentService()?.isRestricted() != true && pressReaderApp.getAppConfiguration().features.contactHotspots

        // Set before the emptiness check, so a page with no areas, articles or items ends with an
        // empty list, not null.
        hotspots = ArrayList()

        if (page!!.areas == null || page!!.areas.size <= 0) {
            if (page!!.articles == null || page!!.articles.size <= 0) {
                if (page!!.items == null || page!!.items.size <= 0) {
                    return
                }
            }
        }

        if (page!!.articles != null && page!!.articles.size > 0) {
            for (article in page!!.articles) {
                // With contact hotspots off, Phone, Email and Url articles are skipped; a Phone
                // article also needs the telephony feature, and if that check throws it is logged
                // and skipped.
                if (!showHotspots && (article.type.equals("Phone", ignoreCase = true) || article.type.equals("Email", ignoreCase = true) || article.type.equals("Url", ignoreCase = true))) {
                    continue
                } else if (article.type.equals("Phone", ignoreCase = true)) {
                    val context = PressReaderApp.getInstance().appContext
                    try {
                        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) continue
                    } catch (e: Exception) {
                        xz.a_2.a.d(e)
                        continue
                    }

                }
                if (article.rects != null && article.rects.size > 0) {
                    var last: Rect? = null
                    // Rects that share a bottom edge merge into one row: last (10,0)-(50,20) and a
                    // rect at left 60, width 30, top 0, height 20 gives bottom 20 == 20, so right
                    // grows to 90 and left stays 10. A rect with a different bottom flushes the
                    // row as a style 1 highlight and starts a new one.
                    for (rect in article.rects) {
                        if (last == null) {
                            last = rect.toRect()
                        } else if (last!!.bottom == rect.top + rect.height) { // same row
                            last!!.right = Math.max(last!!.right, rect.left + rect.width)
                            last!!.left = Math.min(last!!.left, rect.left)
                        } else {
                            hotspots!!.add(PageHighlight(RectF(last), 1, article))
                            last = rect.toRect()
                        }
                    }
                    // The last row is still pending after the loop and is flushed here.
                    if (last != null) hotspots!!.add(PageHighlight(RectF(last), 1, article))
                }
            }
        }

        // Each area adds style 1 highlights for its layout's source size and for its previous and
        // next links' page layouts, then one style 0 highlight per cover rectangle.
        if (page!!.areas != null) {
            for (area in page!!.areas) {
                if (area.layout != null && area.layout.srcSize != null)
                    hotspots!!.add(PageHighlight(area.layout.srcSize.toRectF(1f), 1, area.layout))
                if (area.previous != null && area.previous.pageLayout != null)
                    hotspots!!.add(PageHighlight(area.previous.pageLayout!!.toRectF(1f), 1, area.previous))
                if (area.next != null && area.next.pageLayout != null)
                    hotspots!!.add(PageHighlight(area.next.pageLayout!!.toRectF(1f), 1, area.next))

                val cover = area.getCover(false)
                if (cover != null && cover.rects != null && cover.rects.size > 0) {
                    for (rect in cover.rects) {
                        hotspots!!.add(PageHighlight(RectF(rect.toRect()), 0, area))
                    }
                }
            }
        }

        // Style 3 item hotspots are added only if the network is connected at build time; because
        // the list is built once, reconnecting adds none until clear runs.
        if (NetworkUtils.isConnected() && page!!.items != null) {
            for (item in page!!.items) {
                hotspots!!.add(PageHighlight(RectF(item.layoutRect.toRect()), 3, item))
            }
        }
    }

    fun drawHotspots(hotspotList: Collection<Hotspot>?, canvas: Canvas, offsetX: Float, offsetY: Float, scale: Float, touchScale: Float, clickRects: ArrayList<RectF>?) {
        var counter = 0

        // Cleared before the early return, so the caller never keeps touch areas from an earlier
        // frame.
        if (clickRects != null) clickRects.clear()
        if (hotspotList == null || hotspotList.isEmpty() || page == null) return

        val layoutRect = page!!.rect
        // The page's left edge moves to view coordinates: offsetX 100, left 50 and scale 2 give
        // 200.
        val shiftX = offsetX + layoutRect.left * scale
        val shiftY = offsetY + layoutRect.top * scale

        val canvasRect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Offsetting by the negative shift expresses the canvas bounds relative to the page
        // origin, which is the space isVisibleIn is given.
        canvasRect.offset(-shiftX, -shiftY)

        for (hotspot in hotspotList) {
            if (!isHotspotVisible(pageViewer, hotspot)) continue
            if (!hotspot.isVisibleIn(canvasRect, scale)) continue

            // spread the pulsing highlights over the animators
            var order = 0
            if (hotspot is PageHighlight && hotspot.style != 1 && hotspot.style != 3) {
                // Highlights other than styles 1 and 3 share animators in groups of five: counts
                // 0–4 use animator 0, 5–9 animator 1, and count 25 wraps back to 0; styles 1 and 3
                // always use animator 0.
                order = counter / pulseAnimators.size % pulseAnimators.size
                counter++
            }

            // The animated value runs from 0 to 60, so dividing by 60 turns it into an alpha
            // between 0.0 and 1.0.
            val alpha = pulseAnimators[order].animatedValue as Int * 1.0f / 60

            val touchArea = hotspot.draw(canvas, shiftX, shiftY, scale, touchScale, hotspot == selectedHotspot, alpha)
            if (clickRects != null && touchArea != null) clickRects.add(touchArea)
        }
    }

    fun drawMoreIcon(canvas: Canvas, x: Float, y: Float, touchWidth: Int, width: Int, left: Boolean) {
        if (!showIcons) return
        val iconWidth = iconSizePx
        val iconHeight = iconSizePx
        // With left true the icon goes at the right edge (x + width − icon − margin); otherwise it
        // goes at x + margin.
        val iconX0 = if (left) x.toInt() + width - iconWidth - marginPx else x.toInt() + marginPx
        val iconY0 = y.toInt() + marginPx
        val iconX1 = iconX0 + iconWidth
        val iconY1 = iconY0 + iconHeight
        moreIcon.setBounds(iconX0, iconY0, iconX1, iconY1)
        moreIcon.draw(canvas)

        val corner = if (left) flippedCorner else normalCorner
        corner?.let {
            val cornerX = if (left) x + width - it.width else x
            canvas.drawBitmap(it, cornerX, y, null)
            // The tap bounds are measured from touchWidth while the drawn corner is placed by
            // width.
            val bX0 = if (left) (x + touchWidth - it.width).toInt() else x.toInt()
            iconBounds.set(bX0.toFloat(), y, bX0 + it.width.toFloat(), it.height + y)
        }
    }

    abstract fun draw(canvas: Canvas, offsetX: Float, offsetY: Float, scale: Float, pulse: Boolean)

    /**
     * Takes up to two cached bitmaps for the issue's image key at this zoom, stores them as
     * RGB_565, and draws the second onto the first before recycling it; it returns null when there
     * is no issue, no cache entry or an empty array.
     */
    fun loadPageBitmap(zoom: Int): Bitmap? {
        val pageNum = page!!.layout.getIssue()
        val result = ImageCache.getPageBitmaps(pageNum?.getImageKey() ?: return null, zoom) ?: return null
        if (result.isEmpty()) return null
        try {
            // A first bitmap in any other config is redrawn into a new RGB_565 bitmap (two bytes
            // per pixel) and the original is recycled.
            if (result[0] != null && result[0]!!.config != Bitmap.Config.RGB_565) {
                val newBitmap = Bitmap.createBitmap(result[0]!!.width, result[0]!!.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(newBitmap)
                val paint = Paint()
                paint.color = Color.BLACK
                canvas.drawBitmap(result[0]!!, 0f, 0f, paint)
                result[0]!!.recycle()
                result[0] = newBitmap
            }
            if (result[0] != null && result[1] != null) {
                val canvas = Canvas(if (result[0] != null) result[0]!! else result[1]!!)
                val matrix = Matrix()
                if (result[0]!!.width != result[1]!!.width) {
                    // A 1000 px first bitmap and a 500 px second one give scale 2, so the second
                    // is stretched over the first from the origin.
                    val scale = result[0]!!.width.toFloat() / result[1]!!.width
                    matrix.postScale(scale, scale)
                }
                canvas.drawBitmap(result[1]!!, matrix, Paint())
                result[1]!!.recycle()
                // The second slot is set to null once recycled, so the return falls through to the
                // merged first bitmap.
                result[1] = null
            } else if (result[1] != null && result[1]!!.config != Bitmap.Config.RGB_565) {
                val newBitmap = Bitmap.createBitmap(result[1]!!.width, result[1]!!.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(newBitmap)
                val paint = Paint()
                paint.color = Color.BLACK
                canvas.drawBitmap(result[1]!!, 0f, 0f, paint)
                result[1]!!.recycle()
                result[1] = newBitmap
            }
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError conversion stops and whatever result[0] holds at that point is
            // returned, or result[1] when result[0] is null.
            xz.a_2.a(e)
        }

        return result[0] ?: result[1]
    }

    fun shouldBlockHotspot(listener: FeedViewListener?): Boolean {
        val page = page
        // A missing page or a non-interactive renderer always blocks; otherwise it blocks only if
        // popups are allowed, a listener exists and that listener lacks this page's index, so a
        // null listener never blocks.
        return if (page == null || !isInteractive) {
            true
        } else
            allowsPopup && listener != null && !listener.hasPage(page.pageIndex)
    }

    /**
     * The cached bitmap is recycled here, so nothing may draw it after this call; page is reset
     * last, after every state that depends on it.
     */
    open fun clear() {
        if (loadTask != null) {
            loadTask!!.clear()
            loadTask = null
        }
        selectedHotspot = null
        if (cachedBitmap != null) {
            cachedBitmap!!.recycle()
            cachedBitmap = null
        }
        if (hotspots != null) {
            hotspots!!.clear()
            hotspots = null
        }
        if (pendingArticles != null) {
            pendingArticles!!.clear()
            pendingArticles = null
        }
        page = null
    }

    open fun bindPage(page: IssuePage?) {
        // The same page instance is kept only while a bitmap is cached; otherwise everything is
        // cleared and hotspots and bubbles must be built again.
        if (this.page === page && cachedBitmap != null) return
        clear()
        this.page = page
        if (page != null && page.layout != null && page.layout.getIssue() != null) {
            val service = PressReaderApp.getInstance().getServiceManager().findService(page.layout.getIssue()!!.serviceName)
            // Popups follow the service looked up by the issue's service name; a missing layout,
            // issue or service leaves them off.
            this.allowsPopup = service != null && service.popupsEnabled
        } else {
            this.allowsPopup = false
        }
    }

    /**
     * Sets up a chain with a 100 millisecond figure whose predicate and consumer both hold this
     * renderer and the weak view reference, so the chain does not keep the view alive; the
     * returned observer is the handle the caller keeps.
     */
    fun subscribeToTicks(reference: WeakReference<View>): tt.b_2<*> {
        val unit = TimeUnit.MILLISECONDS
        val scheduler = fu.a_2.b
        ot.b_2.b(unit, "unit is null")
        ot.b_2.b(scheduler, "scheduler is null")
        val ticks = vt.t_2(Math.max(0L, 0L), Math.max(0L, 100L), unit, scheduler).k(kt.a_2.a())
        val filtered = vt.e0_2(ticks, ViewStalePredicate(this, reference))
        val single = vt.v_2(filtered)
        val observer = tt.b_2(ViewPostConsumer(this, reference), ot.a_2.e)
        single.f(observer)
        return observer
    }

    companion object {

        val iconSizePx = DeviceUtils.dpToPx(24)
        /**
         * The touch square is 2.1 times the icon, truncated: a 48 px icon gives 100 px.
         */
        val touchSizePx = (iconSizePx * 2.1).toInt()
        val marginPx = DeviceUtils.dpToPx(2)

        /**
         * Kept in the companion, so every renderer reads the same five 0–60 animators and pulses
         * in step.
         */
        val pulseAnimators = arrayOf(
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60)
        )

        @JvmStatic
        fun isHotspotVisible(pageViewer: ScreenTimeoutActivity?, hotspot: Hotspot): Boolean {
            // If showAllHotspots is on or the viewer is in highlight mode, every hotspot shows.
            // Otherwise comment bubbles are hidden, non-highlights are shown, and highlights show
            // unless their style is 0. When the setting is off, a null pageViewer throws at the
            // !!, and the catch returns false.
            try {
                if (PressReaderApp.getInstance().getUserSettings().showAllHotspots ||
                    pageViewer!!.getViewState().isHighlightMode()) {
                    return true
                }

                return if (hotspot is CommentBubble) {
                    false
                } else if (hotspot !is PageHighlight) {
                    true
                } else hotspot.style != 0

            } catch (e: NullPointerException) {
                xz.a_2.a(e)
                return false
            }

        }
    }

}

/*
 * Runs one step of a background page render. For kinds above 2, it takes a requested tile set and
 * draws that page slice into the renderer's shared bitmap, either from the tile cache or from the
 * document, optionally adding a watermark. It then crops the result into each tile and marks the
 * set as rendered. Kinds 0 to 2 only forward the value to a Function1. renderingTileSet stops the
 * same set from being rendered twice at once. renderedTileSet is set only when at least one tile
 * got a bitmap and the set is still current and not cancelled.
 */
package app.search

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import app.settings.ServiceLocator
import java.io.File
import java.util.Locale
import java.util.Random

class TileRenderConsumer : mt.e_2<Any?> {
    /**
     * Selects the branch in accept: 0, 1 and 2 treat target as a Function1, and any other value
     * treats it as a PdfPageRenderer.
     */
    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Unit>).invoke(o)
            1 -> (target as Function1<Any?, Unit>).invoke(o)
            2 -> (target as Function1<Any?, Unit>).invoke(o)
            else -> {
                val renderer = target as BaseRenderView.PdfPageRenderer
                // A null value does nothing. So does a set that is not the requested and current
                // one for the viewport, whose page document is unavailable, or that is already
                // rendered or rendering; the view is not even invalidated.
                val tileSet = o as BaseRenderView.PageTileSet?
                if (tileSet != null && renderer.isCurrent(
                        tileSet,
                        renderer.viewport
                    ) && renderer.owner.documentProvider != null && renderer.owner.documentProvider!!.getDocument(
                        tileSet.page,
                        true
                    ) != null && tileSet != renderer.renderedTileSet && tileSet != renderer.renderingTileSet && tileSet == renderer.requestedTileSet
                ) {
                    // Priority 1 is Thread.MIN_PRIORITY, so the render competes less with other
                    // threads.
                    Thread.currentThread().priority = 1
                    // The set is marked before any slow work, so a second delivery of the same set
                    // fails the renderingTileSet check. The mark is reset to null after the render
                    // block.
                    renderer.renderingTileSet = tileSet
                    val document = renderer.owner.documentProvider!!.getDocument(tileSet.page, true)
                    // Gives the full page size at this scale, e.g. a page 600 wide at scale 2.0
                    // gives 1200; cropTile uses these values later.
                    val pageWidth = (document.getWidth(tileSet.page) * tileSet.scale).toInt()
                    val pageHeight = (document.getHeight(tileSet.page) * tileSet.scale).toInt()
                    val width = renderer.owner.width
                    val height = renderer.owner.height
                    var bitmap: Bitmap? = null
                    run pickBitmap@{
                        run createBitmap@{
                            if (width > 0 && height > 0) {
                                // Each view dimension is rounded up to whole 256-pixel blocks plus
                                // one spare block: a 1080x1920 view gives 6x256=1536 by
                                // 9x256=2304.
                                val bitmapHeight = (Math.ceil((height / 256.0f).toDouble()) + 1.0).toInt() * 256
                                val bitmapWidth = (Math.ceil((width / 256.0f).toDouble()) + 1.0).toInt() * 256
                                // The shared bitmap is reused unless it is missing, recycled or
                                // sized for a different view. A new one is filled with white,
                                // because -0x1 is opaque white as an ARGB int.
                                if (renderer.bitmap == null || renderer.bitmap!!.isRecycled || (
                                            renderer.bitmap!!.width != bitmapWidth || renderer.bitmap!!.height != bitmapHeight
                                            )
                                ) {
                                    try {
                                        renderer.bitmap =
                                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                                        val newBitmap = renderer.bitmap
                                        Canvas(newBitmap!!).drawColor(-0x1)
                                    } catch (e: OutOfMemoryError) {
                                        // On allocation failure, the error goes to xz.a_2.a and
                                        // control falls through to the null assignment below, so
                                        // nothing is drawn.
                                        xz.a_2.a(e)
                                        return@createBitmap
                                    } catch (e: Exception) {
                                        xz.a_2.a(e)
                                        return@createBitmap
                                    }
                                }
                                // Leaving pickBitmap here skips the reset below. This point is
                                // reached only for a positive view size and a usable bitmap.
                                bitmap = renderer.bitmap
                                return@pickBitmap
                            }
                        }
                        // Reached when the view has no size yet or when allocation failed.
                        bitmap = null
                    }
                    run render@{
                        if (bitmap != null) {
                            // The requested set is checked again after the bitmap was prepared; a
                            // set that is no longer requested only recycles the bitmap.
                            if (tileSet == renderer.requestedTileSet) {
                                var tilesReady = 0
                                run draw@{
                                    val renderPageSliceToBitmapWithBackground: Boolean
                                    // The renderer lock covers the document lookup, the drawing
                                    // and the cache write, but not the cropping below.
                                    synchronized(renderer) {
                                        val pageDocument = renderer.owner.documentProvider!!.getDocument(tileSet.page, true)
                                        // A missing or released document ends the attempt without
                                        // cropping or recycling; the rendering mark is still
                                        // cleared afterwards.
                                        if (pageDocument == null || pageDocument.isReleased) {
                                            return@render
                                        }
                                        // The copy is taken before the white fill below, so it
                                        // holds the bitmap's earlier pixels, and the watermark
                                        // text is drawn on top of them.
                                        val watermarkLayer = bitmap!!.copy(bitmap!!.config, true)
                                        val watermarkCanvas = Canvas(watermarkLayer)
                                        val tileCanvas = Canvas(bitmap!!)
                                        tileCanvas.drawColor(-0x1)
                                        val tileRect = tileSet.rect
                                        val cacheDir =
                                            BaseRenderView.cacheDirOf(renderer.owner)
                                        val pageName = tileSet.page.toString()
                                        val pageDir = File(cacheDir, pageName)
                                        val formatArgs = arrayOfNulls<Any>(2)
                                        val scalePercent = tileSet.scale * 100.0f
                                        formatArgs[0] = scalePercent
                                        formatArgs[1] = tileSet.rect
                                        // Builds the cache key from scale and slice: scale 1.5
                                        // gives a file named tile-150- followed by the rect's
                                        // string form, inside a folder named after the page
                                        // number.
                                        val tileName = String.format(Locale.US, "tile-%.0f-%s", *formatArgs)
                                        val tileFile = File(
                                            pageDir,
                                            tileName
                                        )
                                        // A previously cached tile is drawn instead of rendering the page slice
                                        if (tileFile.exists() && tileFile.length() > 0) {
                                            try {
                                                val options = BitmapFactory.Options()
                                                // Cached tiles are decoded as RGB_565 and then drawn
                                                // at the bitmap's origin.
                                                options.inPreferredConfig =
                                                    Bitmap.Config.RGB_565
                                                val cachedTile = BitmapFactory.decodeFile(
                                                    tileFile.absolutePath,
                                                    options
                                                )
                                                if (cachedTile != null) {
                                                    tileCanvas.drawBitmap(
                                                        cachedTile,
                                                        0.0f,
                                                        0.0f,
                                                        null
                                                    )
                                                    // Leaving draw here skips rendering and the
                                                    // render-result check, and goes straight to
                                                    // cropping.
                                                    return@draw
                                                }
                                            } catch (e: Throwable) {
                                                // A failed decode falls through to a fresh render.
                                                xz.a_2.a(e)
                                            }
                                        }
                                        val slowRender: Int
                                        try {
                                            val currentTimeMillis = System.currentTimeMillis()
                                            val page = tileSet.page
                                            val left = tileRect.left
                                            val top = tileRect.top
                                            val sliceWidth = tileRect.width()
                                            val sliceHeight = tileRect.height()
                                            val scale = tileSet.scale
                                            renderPageSliceToBitmapWithBackground =
                                                pageDocument.renderPageSliceToBitmapWithBackground(
                                                    bitmap!!,
                                                    page,
                                                    left,
                                                    top,
                                                    sliceWidth,
                                                    sliceHeight,
                                                    scale,
                                                    scale,
                                                    renderer.owner.pageBackground
                                                )
                                            // The timing covers only the page render call and
                                            // excludes the watermark drawing.
                                            slowRender = if (System.currentTimeMillis() - currentTimeMillis > 1000) 1 else 0
                                            // Draw the service watermark text across the tile at jittered positions
                                            if (renderPageSliceToBitmapWithBackground && ServiceLocator.getInstance()
                                                    .getAppConfiguration().watermark.enabled
                                            ) {
                                                val service: Service =
                                                    ServiceLocator.getInstance().getServiceManager()
                                                        .findService(renderer.owner.issueHolder.item.getNewspaper().serviceName)
                                                val watermark =
                                                    renderer.owner.watermarkProvider.getText(service)
                                                // Draws one watermark cell per 512 pixels, plus one
                                                // extra: a 1536x2304 bitmap gets 4 columns by 5
                                                // rows.
                                                for (column in 0 until bitmap!!.width / 512 + 1) {
                                                    for (row in 0 until bitmap!!.height / 512 + 1) {
                                                        val random = Random()
                                                        var rowOffset = 50
                                                        // Horizontal jitter: column 0 gets 0 to 49, and
                                                        // later columns get -50 to 49 around column*512, so
                                                        // the first column never starts left of the edge.
                                                        val textX =
                                                            random.nextInt(50 + (if (column == 0) 0 else 50)) - (if (column == 0) 0 else 50) + column * 512.toFloat()
                                                        // The baseline sits one text size below the row top.
                                                        // The vertical jitter added below follows the same
                                                        // rule as the horizontal one: 0 to 49 for row 0,
                                                        // otherwise -50 to 49.
                                                        val textY =
                                                            renderer.owner.watermarkTextPaint.textSize + row * 512
                                                        val nextInt = Random().nextInt(
                                                            50 + if (row == 0) 0 else 50
                                                        )
                                                        if (row == 0) {
                                                            rowOffset = 0
                                                        }
                                                        watermarkCanvas.drawText(
                                                            watermark,
                                                            textX,
                                                            textY + (nextInt - rowOffset),
                                                            renderer.owner.watermarkTextPaint
                                                        )
                                                    }
                                                }
                                                // Blends the whole watermark layer over the tile
                                                // using watermarkPaint.
                                                tileCanvas.drawBitmap(
                                                    watermarkLayer,
                                                    0.0f,
                                                    0.0f,
                                                    renderer.owner.watermarkPaint
                                                )
                                            }
                                        } catch (e: Exception) {
                                            // An exception from rendering or watermarking ends the
                                            // attempt, so nothing is cached or cropped.
                                            xz.a_2.a(e)
                                            return@render
                                        }
                                        // Only slow renders are written to the tile cache
                                        if (renderPageSliceToBitmapWithBackground && slowRender != 0) {
                                            // Cache write failures go to xz.a_2.a and do not
                                            // affect the tiles.
                                            try {
                                                BaseRenderView.cacheTile(
                                                    renderer.owner,
                                                    bitmap!!,
                                                    tileFile
                                                )
                                            } catch (e: Throwable) {
                                                xz.a_2.a(e)
                                            }
                                        }
                                    }
                                    // A render that returns false stops before cropping, and the
                                    // bitmap is not recycled.
                                    if (!renderPageSliceToBitmapWithBackground) {
                                        return@render
                                    }
                                }
                                // Only tiles whose rect intersects the slice receive a crop; other
                                // tiles keep their current bitmap.
                                if (tileSet.tiles.size > 0) {
                                    tilesReady = 0
                                    for (tile in tileSet.tiles as ArrayList<BaseRenderView.Tile>) {
                                        val tileBounds: Rect? = tile.rect
                                        if (tileBounds != null && Rect.intersects(tileSet.rect, tileBounds)) {
                                            val cropped = BaseRenderView.PdfPageRenderer.cropTile(
                                                tile, bitmap!!, tileSet.rect, pageWidth, pageHeight
                                            )
                                            tile.bitmap = cropped
                                            // tilesReady becomes 1 once any crop succeeds and
                                            // stays at 1.
                                            tilesReady = tilesReady or if (cropped != null) 1 else 0
                                        }
                                    }
                                }
                                // This recycles the renderer's shared bitmap, so the next set
                                // fails the isRecycled check and allocates a new one.
                                bitmap!!.recycle()
                                // The set counts as rendered only if some tile got a bitmap, a
                                // listener exists, and the set is still current and not cancelled;
                                // otherwise renderedTileSet keeps its old value.
                                if (tilesReady != 0 && renderer.listener != null && renderer.isCurrent(
                                        tileSet,
                                        renderer.viewport
                                    ) && !tileSet.isCancelled()
                                ) {
                                    renderer.renderedTileSet = tileSet
                                }
                            } else {
                                bitmap!!.recycle()
                            }
                        }
                    }
                    // Cleared after the render block, including its early exits, so the set can be
                    // requested again.
                    renderer.renderingTileSet = null
                    // Redraws the view whether or not the set was rendered; postInvalidate may be
                    // called from a thread other than the UI thread.
                    renderer.owner.postInvalidate()
                }
            }
        }
    }
}

package com.evsanor.pressreader.android.newspaperview

import android.graphics.Bitmap
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * Renders the area of [tileSet] from the PDF and emits the set with its tiles cropped
 * from the render, then completes. Nothing is emitted when the renderer no longer wants the set,
 * the page's document is not there yet, or the render fails.
 */
class PageTileEmitter(
    private val renderer: BaseRenderView.PdfPageRenderer,
    private val tileSet: BaseRenderView.PageTileSet
) : FlowableOnSubscribe<BaseRenderView.PageTileSet> {

    override fun subscribe(emitter: FlowableEmitter<BaseRenderView.PageTileSet>) {
        val area = tileSet.area
        val document = renderer.view.controller?.getDocument(tileSet.page, true)
        if (document != null && area.width() > 0 && area.height() > 0 && renderer.isStillWanted(tileSet, emitter)) {
            var bitmap: Bitmap? = null
            try {
                bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888)
                val rendered = document.renderPageSliceToBitmapWithBackground(
                    bitmap, tileSet.page, area.left, area.top, area.width(), area.height(),
                    tileSet.zoom, tileSet.zoom, renderer.view.pageBackground
                )
                if (rendered && !emitter.isCancelled && renderer.isStillWanted(tileSet, emitter)) {
                    emitter.onNext(renderer.buildTile(emitter, tileSet, bitmap))
                }
            } catch (e: OutOfMemoryError) {
                xz.a_2.a(e)
            } finally {
                bitmap?.recycle()
            }
        }
        if (!emitter.isCancelled) {
            emitter.onComplete()
        }
    }
}

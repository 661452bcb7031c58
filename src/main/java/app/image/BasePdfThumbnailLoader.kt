package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import app.library3.Issue
import ep.odyssey.PdfDocument

/**
 * Renders one page of an issue's PDF into a bitmap [width] pixels wide, the height following the
 * page's proportions, over the issue's page colour, and shows it on the bound view. Without a
 * document or an issue nothing is rendered.
 */
open class BasePdfThumbnailLoader(
    val document: PdfDocument?,
    view: ImageView,
    val issue: Issue?,
    val page: Int,
    val width: Int
) : BaseImageLoader() {

    init {
        state.bind(view, "pdf:${issue?.cid}:$page:$width", true)
    }

    override fun run() {
        if (!isRunning() || width <= 0) return
        val document = document ?: return
        val issue = issue ?: return
        val pageWidth = document.getWidth(page)
        val pageHeight = document.getHeight(page)
        if (pageWidth <= 0f || pageHeight <= 0f) return
        val scale = width / pageWidth
        val height = (pageHeight * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (!isRunning()) return
        if (document.renderPageToBitmapWithBackground(bitmap, page, scale, scale, issue.pageColor)) {
            state.deliver(bitmap, false)
        }
    }
}

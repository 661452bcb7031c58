package app.galsalix

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Run once a card's title and summary have their lines: gives the image beside them the height of
 * the texts together (the summary only when shown), at most the height of [containerView].
 */
class LayoutAdjustRunnable(
    private val textView: TextView,
    private val altText: TextView?,
    private val containerView: View,
    private val imageView: ImageView
) : Runnable {
    override fun run() {
        val summaryHeight = altText?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0
        val textHeight = textView.height + summaryHeight
        val limit = containerView.height
        val params = imageView.layoutParams ?: return
        params.height = if (limit > 0) minOf(textHeight, limit) else textHeight
        imageView.layoutParams = params
    }
}

package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.thumbnail.NewspaperThumbnailItem
import com.guardian.editions.R

/**
 * The issue thumbnail of the order screen: the page image (id thumbnail) with a control panel
 * (id control_panel) over it. [setListener] is told each time the view is laid out again, so the
 * screen can adjust the thumbnail to the space it got.
 */
class OrderThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The title views shown with the thumbnail, when the layout has them. */
    var titleLayout: View? = null

    /** The hotspot (mirovik) logo shown with the thumbnail, when the layout has it. */
    var miroVikLogo: View? = null

    /** The issue last bound; null until [bind]. */
    var item: NewspaperThumbnailItem? = null
        private set

    private var layoutListener: (() -> Unit)? = null

    init {
        addView(ImageView(context).apply {
            id = R.id.thumbnail
            scaleType = ImageView.ScaleType.FIT_CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(LinearLayout(context).apply {
            id = R.id.control_panel
            orientation = LinearLayout.VERTICAL
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Replaces the layout listener. */
    fun setListener(listener: () -> Unit) {
        layoutListener = listener
    }

    /** Shows [item]: the thumbnail describes its publication. */
    fun bind(item: NewspaperThumbnailItem) {
        this.item = item
        findViewById<ImageView>(R.id.thumbnail).contentDescription = item.newspaper.title
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            layoutListener?.invoke()
        }
    }
}

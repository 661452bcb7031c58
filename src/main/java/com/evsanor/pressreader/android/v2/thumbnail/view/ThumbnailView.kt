package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.autodownload.NewspaperItemBase
import com.bumptech.glide.Glide
import com.guardian.editions.R

/**
 * A publication's cover with, under it, a control panel of its title and issue date. A tap hands
 * the click to the bound item, which opens or downloads the issue.
 */
open class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The frame around the cover; a selection shows as its background. */
    protected val thumbnailFrame = FrameLayout(context).apply { id = R.id.thumbnail_frame }

    protected val thumbnailImage = ImageView(context).apply {
        id = R.id.thumbnail
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
    }

    protected val controlPanel = LinearLayout(context).apply { orientation = VERTICAL }
    private val titleView = TextView(context).apply { maxLines = 2 }
    private val dateView = TextView(context)

    /** The item shown, until the view is recycled. */
    var model: NewspaperItemBase? = null
        private set

    init {
        orientation = VERTICAL
        thumbnailFrame.addView(thumbnailImage, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(thumbnailFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        controlPanel.addView(titleView)
        controlPanel.addView(dateView)
        addView(controlPanel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [model]'s cover, title and date; a tap opens it. */
    open fun bind(model: NewspaperItemBase) {
        this.model = model
        setOnClickListener { model.bind(context, this, false) }
        update(model)
    }

    /** Reads the title, date and cover again from [model]. */
    open fun update(model: NewspaperItemBase) {
        titleView.text = model.title
        dateView.text = model.formatIssueDate(context)
        Glide.with(this).load(model.buildPreviewUrl()).into(thumbnailImage)
    }

    /** Shows or hides the title and date under the cover. */
    fun setShowControlPanel(show: Boolean) {
        controlPanel.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Lets go of the item and its cover, so the view can show another. */
    open fun unbind() {
        model = null
        setOnClickListener(null)
        Glide.with(this).clear(thumbnailImage)
        thumbnailImage.setImageDrawable(null)
    }

    fun recycle() = unbind()
}

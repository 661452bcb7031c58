package com.evsanor.pressreader.android.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import app.image.IssueThumbnailParams
import com.evsanor.pressreader.android.reading.nativeflow.views.ThumbnailOptions

/** The cover of one issue in a strip of issues, centred in its cell. */
class NewspaperThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Sizes the cell [width] by [height] and loads the cover that [options] name into it. */
    fun setThumbnail(width: Int, height: Int, options: ThumbnailOptions) {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, height)).also {
            it.width = width
            it.height = height
        }
        IssueThumbnailParams(options.issue).loadThumbnail(options.width, this).into(this)
    }

    /** Sizes the cell [width] by [height] and loads the cover that [request] asks for into it. */
    fun load(width: Int, height: Int, request: app.image.Issue) {
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, height)).also {
            it.width = width
            it.height = height
        }
        request.loadInto(this).into(this)
    }

    /** Drops the cover shown and any cover load still running for this view. */
    fun clear() {
        com.bumptech.glide.Glide.with(this).clear(this)
        setImageDrawable(null)
    }
}

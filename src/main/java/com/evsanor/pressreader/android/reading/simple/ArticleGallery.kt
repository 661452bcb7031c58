package com.evsanor.pressreader.android.reading.simple

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A full-screen gallery of an article's images, one image per page, swiped sideways. */
class ArticleGallery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    init {
        setBackgroundColor(Color.BLACK)
        pageMargin = (8 * resources.displayMetrics.density).toInt()
        offscreenPageLimit = 1
    }
}

package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The frame an advertisement is shown in inside a feed. It spans the list's width and keeps only
 * the ad added last, so a recycled frame never shows two ads.
 */
class AdWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        while (childCount > 1) {
            removeViewAt(0)
        }
    }
}

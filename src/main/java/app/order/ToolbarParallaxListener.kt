/*
 * Slides the toolbar title horizontally as the app bar collapses.
 */
package app.order

import app.databinding.OrderBinding
import com.google.android.material.appbar.AppBarLayout

class ToolbarParallaxListener(
    private val binding: OrderBinding,
    private val parallaxRatio: Float
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // A zero range would divide by zero, and 0 is View.VISIBLE; e.g. offset -150 of range 300
        // with ratio 40 gives translationX 20.
        if (range != 0 && binding.collapsingHeader.visibility == 0) {
            val translation = (Math.abs(verticalOffset.toFloat() / range.toFloat()) * parallaxRatio).toFloat()
            binding.toolbarTitle.translationX = translation
        }
    }
}

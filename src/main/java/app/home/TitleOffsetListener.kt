/*
 * Shrinks the toolbar title between its maximum and minimum text size as the app bar collapses,
 * and slides the title sideways when the fragment has no feed.
 */
package app.home

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import app.util.Interpolation

import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R

class TitleOffsetListener(private val fragment: BaseHomeFragment, private val maxTranslation: Float) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, i: Int) {
        fragment.apply {
            val scrollRange = appBar.totalScrollRange
            // factor is the collapsed fraction, for example offset -50 over a range of 200 gives
            // 0.25; a zero range gives 0 rather than dividing by zero.
            val factor = if (scrollRange != 0) Math.abs(i.toFloat() / scrollRange) else 0.0f
            val title: TextView = appBar.findViewById(R.id.toolbar_title)
            if (title.visibility == View.VISIBLE) {
                // The text size changes only while the title is visible; 1 - factor is 1 when
                // fully expanded.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Interpolation.lerp(maxTitleTextSize, minTitleTextSize, 1 - factor, minTitleTextSize))
            }

            if (isNoFeed) {
                // A fully collapsed bar, factor 1, shifts the title by the whole maxTranslation.
                title.translationX = factor * maxTranslation
            }
        }
    }
}

/*
 * Turns how far the app bar has collapsed into a ratio from 0 to 1, then uses it to slide the
 * toolbar title sideways and to move its text size between the fragment's maximum and minimum.
 */
package app.layout

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R
import app.util.Interpolation

/**
 * Moves and resizes the toolbar title of [LibraryToolbarFragment] while the
 * [AppBarLayout] collapses.
 */
class AppBarOffsetListener(val fragment: LibraryToolbarFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // A zero scroll range would divide by zero, so it gives ratio 0. For example, offset -60
        // over a range of 120 gives 0.5.
        val intersectionRatio = layout.totalScrollRange.takeIf { it != 0 }
                ?.let { Math.abs(verticalOffset.toFloat() / it) }
                ?: 0.0f

        val toolbarText = layout.findViewById<TextView>(R.id.toolbar_title)!!
        // A hidden title is left as it is.
        if (toolbarText.visibility == View.VISIBLE) {
            toolbarText.translationX = fragment.titleTranslationX * intersectionRatio
            // The size is set in raw pixels, so the fragment's sizes are read as pixels.
            toolbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Interpolation.interpolate(fragment.maxTitleTextSize, fragment.minTitleTextSize,
                            1 - intersectionRatio, fragment.minTitleTextSize))
        }
    }

}

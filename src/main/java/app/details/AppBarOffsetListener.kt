/*
 * Slides the fragment's masthead sideways as the app bar collapses, by the collapsed fraction
 * times toolbarOffset.
 */
package app.details

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AppBarOffsetListener(val owner: PublicationDetailsFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = layout.totalScrollRange
        // A zero scroll range would divide by zero, so the masthead is left where it is.
        if (totalScrollRange != 0) {
            val offsetAlpha = abs(verticalOffset.toFloat() / totalScrollRange)
            owner.masthead?.translationX = offsetAlpha * owner.toolbarOffset
        }
    }
}

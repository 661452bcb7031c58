package app.channels

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.N
import app.extensions.f
import app.extensions.getScrollFraction
import app.util2.ColorEvaluator
import com.guardian.editions.R

/**
 * Scroll listener that animates the toolbar's background color based on scroll position.
 * The toolbar color blends from toolbar_bg to toolbar_bg_scrolled as the list scrolls.
 */
class ToolbarElevationScrollListener(private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.N
        val canScrollHorizontally = layoutManager != null && layoutManager.f()
        // The fraction stays 0, giving the start color, whenever f() returns true; otherwise it
        // comes from the scroll position against the toolbar height.
        val fraction = if (canScrollHorizontally) 0f else recyclerView.getScrollFraction(toolbar.height)
        val context = recyclerView.context
        val startColor = ContextCompat.getColor(context, R.color.toolbar_bg)
        val endColor = ContextCompat.getColor(context, R.color.toolbar_bg_scrolled)
        // A fraction of 0 gives toolbar_bg and 1 gives toolbar_bg_scrolled.
        toolbar.setBackgroundColor(ColorEvaluator.evaluate(fraction, startColor, endColor).toInt())
    }
}

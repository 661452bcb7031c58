package styling

import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import scroll.ScrollCallback

/**
 * Moves an article's header bar ([container]) with the reading: slides it up out of view while the
 * reader scrolls down past it, and back when they scroll up or reach the end of the article
 * ([scrolledToEnd], handled by [ScrolledToEndTask]).
 */
class ArticleHeaderStylerImpl(@JvmField val container: ViewGroup) : ScrollCallback {

    /** The reader has reached the end of the article. */
    @JvmField
    var scrolledToEnd = false

    private var lastScrollY = 0
    private var targetY = 0f

    /** The content was scrolled to [scrollY], by [dy] since the last call (positive downwards). */
    fun onScroll(scrollY: Int, dy: Int) {
        lastScrollY = scrollY
        val height = container.height
        if (dy > 0 && scrollY > height) {
            moveTo(-height.toFloat())
        } else if (dy < 0) {
            scrolledToEnd = false
            moveTo(0f)
        }
    }

    override fun onScrollChanged(scrollY: Int) {
        onScroll(scrollY, scrollY - lastScrollY)
    }

    /** Brings the header bar back into view. */
    fun showHeader() {
        moveTo(0f)
    }

    private fun moveTo(y: Float) {
        if (targetY == y) {
            return
        }
        targetY = y
        container.animate().translationY(y).setDuration(250).setInterpolator(AccelerateInterpolator())
    }
}

package app.view

import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Moves a [ViewPager2] to a page: scrolling to a near page, jumping to a far one. */
object ViewPagerHelper {

    /**
     * Shows [page] in [pager]. A page at most [smoothScrollLimit] pages away is scrolled to, a
     * farther one is jumped to. [callback], when given, is told the page selected.
     */
    @JvmStatic
    fun setCurrentPage(pager: ViewPager2, callback: ViewPager2.OnPageChangeCallback?, page: Int, smoothScrollLimit: Int) {
        val smooth = abs(pager.currentItem - page) <= smoothScrollLimit
        pager.setCurrentItem(page, smooth)
        callback?.onPageSelected(page)
    }
}

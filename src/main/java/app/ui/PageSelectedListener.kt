package app.ui

import androidx.viewpager.widget.ViewPager

/**
 * Runs [onSelected] with the position of each page that becomes selected.
 */
class PageSelectedListener(private val onSelected: (Int) -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}

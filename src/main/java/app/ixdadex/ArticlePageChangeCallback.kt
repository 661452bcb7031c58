package app.ixdadex

import androidx.viewpager2.widget.ViewPager2

/**
 * Tells the article pager's presenter which page the pager moved to; the presenter then updates
 * the current article and loads more near the end of the list.
 */
class ArticlePageChangeCallback(private val fragment: ArticleFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.presenter.onEvent(BackHandler.PageSelected(position))
    }
}

/*
 * Handles a click by kind: 0 dispatches Confirm, 1 moves an ArticleFragment's pager by one page,
 * and any other kind leaves library edit mode.
 */
package app.account2

import android.view.View
import app.mylibrary.MyLibraryViewModel
import app.ixdadex.ArticleFragment

class MultiClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> (target as FlowViewModel).dispatch(Actions.Confirm)
            1 -> (target as ArticleFragment).apply {
                // Single-page mode steps back one page, otherwise the pager steps forward one;
                // from item 5 it goes to 4 or 6, with smooth scrolling.
                val direction = if (isSinglePageMode) -1 else 1
                val currentPosition = binding.viewPager.currentItem
                isNavigatingWithButtons = true
                binding.viewPager.setCurrentItem(currentPosition + direction, true)
            }

            else -> (target as MyLibraryViewModel).apply {
                isEditMode = false
                isLoadingSubject.onNext(false)
                if (!isEditMode) {
                    selectedItems.clear()
                }
            }
        }
    }
}

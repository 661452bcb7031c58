/*
 * Applies article states from a flow to the fragment while the owner is resumed; repeatOnLifecycle
 * cancels collection when the lifecycle drops below that and restarts it on return. Because
 * collectLatest is used, handling of a state is cancelled if a newer state arrives first.
 */
package app.ixdadex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ArticleViewModelCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val stateFlow: Flow<ArticleState>,
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            stateFlow.collectLatest { returnValue ->
                if (returnValue is ArticleState.ArticleInit) {
                    fragment.updateArticles(returnValue.articles)
                    // After init the pager jumps without animation to the presenter's index, and
                    // onPageChanged gets that index as both old and new, so page setup runs even
                    // though no swipe happened.
                    fragment.binding.viewPager.setCurrentItem(
                        fragment.presenter.currentIndex,
                        false
                    )
                    fragment.onPageChanged(
                        fragment.presenter.currentIndex,
                        fragment.presenter.currentIndex
                    )
                    return@collectLatest
                }
                if (returnValue is ArticleState.ArticleLoaded) {
                    // A loaded list only replaces the articles; the pager position is left
                    // unchanged.
                    fragment.updateArticles(returnValue.articles)
                    return@collectLatest
                }
                if (returnValue is ArticleState.ArticlePositionUpdate) {
                    fragment.onPageChanged(returnValue.oldPosition, returnValue.newPosition)
                }
            }
        }
    }
}

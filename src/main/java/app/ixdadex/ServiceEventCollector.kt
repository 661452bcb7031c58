/*
 * While the owner is resumed, each service change switches the fragment to single-article display
 * and clears its article view. Swipe handling then skips its view-dependent steps until a page is
 * found again by tag.
 */
package app.ixdadex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ServiceEventCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val eventFlow: Flow<ServiceEvent>,
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            eventFlow.collectLatest { event ->
                if (event is ServiceEvent.OnServiceChanged) {
                    fragment.showSingleArticle = true
                    fragment.articleView = null
                }
            }
        }
    }
}

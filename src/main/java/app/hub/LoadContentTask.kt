package app.hub

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the featured publications of a hot-spot list, which MapSearchResult adds to the results;
 * other lists need nothing more. Runs as a coroutine block that does not suspend.
 */
internal class LoadContentTask(
    private val model: PublicationsListViewModel,
    private val completion: Continuation<Unit>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val filter = model.searchRepository.filter
        if (filter.type == NewspaperFilter.Type.FeaturedByHotSpot) {
            model.featuredContentRepository.getPublications(filter)
        }
        return Unit
    }
}

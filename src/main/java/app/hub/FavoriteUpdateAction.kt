package app.hub

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.FavoriteStatus

/**
 * Undoes a follow toggle of [issue] whose request failed: the flag goes back and the old state is
 * posted, marked as not done. Takes the error, which it only logs.
 */
class FavoriteUpdateAction(
    private val viewModel: PublicationViewModel,
    private val issue: Issue
) : (Any) -> Any {

    override fun invoke(error: Any) {
        (error as? Throwable)?.let { xz.a_2.a.d(it) }
        issue.favorite = !issue.favorite
        viewModel.favoriteStatus.postValue(FavoriteStatus(issue.favorite, issue.title.orEmpty(), false, issue))
    }
}

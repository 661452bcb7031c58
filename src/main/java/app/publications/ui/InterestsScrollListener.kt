/*
 * Reacts to scrolling of the interests list in two ways: any vertical move marks search as not
 * running, and nearing the end asks the presenter for more books.
 */
package app.publications.ui

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getRemainingItemCount
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

internal class InterestsScrollListener(
    private val interestsView: SearchResultsInterestsView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            interestsView.presenter.get()?.isSearchRunning?.postValue(false)
        }
        val remaining = recyclerView.getRemainingItemCount()
        // Loads more only when 0 to 19 items remain, so 19 loads and 20 does not; a negative count
        // skips loading.
        if (remaining < 0 || remaining >= 20) return
        interestsView.presenter.get()?.loadNextBooks()
    }
}

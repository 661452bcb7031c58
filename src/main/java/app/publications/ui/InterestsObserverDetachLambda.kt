/*
 * When invoked, removes both observers from the presenter's sources. Each removal is skipped when
 * presenter.get() returns null at that call.
 */
package app.publications.ui

import androidx.lifecycle.Observer
import app.catalog.Interest
import app.core.Result
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

internal class InterestsObserverDetachLambda(
    private val interestsView: SearchResultsInterestsView,
    private val interestsObserver: Observer<Result<Boolean>>,
    private val resultsObserver: Observer<Result<List<Interest>>>
) : () -> Unit {

    override fun invoke() {
        val model = interestsView.presenter.get()
        model?.bookResultsMapped?.removeObserver(interestsObserver)
        // The presenter is read again here rather than through model, so this removal checks it on
        // its own.
        interestsView.presenter.get()?.bookResults?.removeObserver(resultsObserver)
    }
}

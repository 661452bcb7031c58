/*
 * A function that ignores the view it is given and binds the stored interests view to the stored
 * owner and view model, with the same three values on every call.
 */
package app.publications.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.hub.SearchViewModel
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

internal class InterestsSetupLambda(
    private val interestsView: SearchResultsInterestsView,
    private val owner: LifecycleOwner,
    private val viewModel: SearchViewModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        SearchResultsInterestsView.bind(interestsView, owner, viewModel)
    }
}

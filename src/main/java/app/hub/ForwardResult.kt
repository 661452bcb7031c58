package app.hub

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

internal class ForwardResult(
    private val owner: PublicationViewModel
) : (Result<Issue>) -> Unit {
    /**
     * Passes each result to onIssuesLoaded as it is.
     */
    override fun invoke(it: Result<Issue>) {
        owner.onIssuesLoaded(it)
    }
}

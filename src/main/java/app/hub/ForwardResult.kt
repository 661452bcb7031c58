/*
 * Hands each loaded issue Result to the owner's onIssuesLoaded, whatever its state, without
 * inspecting it.
 */
package app.hub

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

internal class ForwardResult(
    private val owner: PublicationViewModel
) : (Result<List<Issue>>) -> Unit {
    override fun invoke(it: Result<List<Issue>>) {
        owner.onIssuesLoaded(it)
    }
}

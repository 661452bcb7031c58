/*
 * Raises the owner's pendingUpdate flag before publishing the given issues as a Success; this is
 * what ApplyLoadedPair passes to runWhenLoaded.
 */
package app.hub

import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue

internal class SetLoadedAndPostSecond(
    private val owner: PublicationViewModel,
    private val items: List<Issue>
) : () -> Unit {
    override fun invoke() {
        owner.pendingUpdate.set(true)
        owner.latestIssues.value = Result.Success(items, false)
    }
}

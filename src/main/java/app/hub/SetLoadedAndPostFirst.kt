/*
 * Sets the owner's pendingUpdate flag, then publishes the given issues as a Success; it does the
 * same steps as SetLoadedAndPostSecond.
 */
package app.hub

import com.evsanor.pressreader.android.core.catalog.Issue
import app.core.Result

internal class SetLoadedAndPostFirst(
    private val owner: PublicationViewModel,
    private val items: List<Issue>
) : () -> Unit {
    override fun invoke() {
        owner.pendingUpdate.set(true)
        owner.latestIssues.value = Result.Success(items, false)
    }
}

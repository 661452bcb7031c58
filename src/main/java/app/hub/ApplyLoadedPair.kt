/*
 * Stores a loaded pair of supplement and regional tag lists in the owner's hub item holders, then
 * hands the issue list to owner.runWhenLoaded.
 */
package app.hub

import com.evsanor.pressreader.android.core.catalog.Issue

internal class ApplyLoadedPair(
    private val owner: PublicationViewModel,
    private val items: List<Issue>
) : (Pair<List<SupplementTag>, List<RegionalTag>>) -> Unit {

    override fun invoke(pair: Pair<List<SupplementTag>, List<RegionalTag>>) {
        val first = pair.first
        val second = pair.second
        owner.hubItems.value = first
        owner.relatedHubItems.value = second
        // The callback given here sets pendingUpdate and posts items as a Success.
        owner.runWhenLoaded(SetLoadedAndPostSecond(owner, items))
    }
}

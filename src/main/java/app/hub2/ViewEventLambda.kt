/*
 * Ignores the event's contents and passes a new ViewState.EmptyState to eventsLiveData.k.
 */
package app.hub2

import collections.CollectionsEvent

internal class ViewEventLambda(private val viewModel: HubViewModel) : (CollectionsEvent) -> Unit {
    override fun invoke(it: CollectionsEvent) {
        viewModel.eventsLiveData.k(ViewState.EmptyState())
    }
}

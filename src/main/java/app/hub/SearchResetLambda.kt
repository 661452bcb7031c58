/*
 * On any ServiceEnabledChanged event, resets homeResultState to Idle with false, whatever the
 * event holds.
 */
package app.hub

import app.core.Result as Resource
import app.events.ServiceEnabledChanged

class SearchResetLambda(
    private val vm: PublicationsHubViewModel
) : (ServiceEnabledChanged) -> Unit {
    override fun invoke(p1: ServiceEnabledChanged) {
        vm.homeResultState.value = Resource.Idle<Nothing>(false)
    }
}

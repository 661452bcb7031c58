/*
 * On a service-enabled change event, gives hubState an idle result, without starting a reload.
 */
package app.hub2

import app.core.Result
import app.events.ServiceEnabledChanged

class ServiceEnabledChangedHandler(private val viewModel: HubViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val event = value as ServiceEnabledChanged
        viewModel.hubState.k(Result.Idle())
    }
}

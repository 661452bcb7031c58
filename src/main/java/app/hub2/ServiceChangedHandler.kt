/*
 * On a service change event, restarts the view model, clearing cached results and reloading.
 */
package app.hub2

import app.events.ServiceChangedEvent

class ServiceChangedHandler(private val viewModel: HubViewModel) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val event = value as ServiceChangedEvent
        viewModel.restart()
    }
}

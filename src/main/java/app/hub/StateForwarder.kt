/*
 * Forwards each received Resource unchanged to the view model's postItems.
 */
package app.hub

import app.core.Resource

class StateForwarder(
    private val vm: SearchViewModel
) : (Resource<*>) -> Unit {
    override fun invoke(p1: Resource<*>) {
        vm.postItems(p1)
    }
}

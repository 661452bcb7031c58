/*
 * Rebuilds the hub items whenever any result arrives, whatever its content.
 */
package app.hub

import app.core.Result

class ReaderFragment(private val viewModel: PublicationsHubViewModel): (Result<*>) -> Unit {
    override fun invoke(it: Result<*>) {
        viewModel.buildHubItems()
    }
}

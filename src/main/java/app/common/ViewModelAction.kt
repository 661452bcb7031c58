package app.common

import app.hub.PublicationsHubViewModel

/**
 * Runs one call on the hub view model when a task completes; [action] picks the call:
 * 1 reloads the hub sections.
 */
class ViewModelAction(private val viewModel: PublicationsHubViewModel, private val action: Int) : mt.a_2 {
    override fun run() {
        when (action) {
            1 -> viewModel.refresh()
        }
    }
}

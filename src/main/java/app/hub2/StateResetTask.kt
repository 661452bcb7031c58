/*
 * Returns the panel to None and calls d() on disposables2, which holds the sort subscriptions.
 */
package app.hub2

class StateResetTask(private val viewModel: HubViewModel) : mt.a_2 {

    override fun run() {
        viewModel.state = HubViewModel.PanelState.None
        viewModel.disposables2.d()
    }
}

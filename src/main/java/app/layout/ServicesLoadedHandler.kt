package app.layout

/**
 * Runs when the purchases of every service have loaded: what can be ordered may have changed, so
 * the order state is worked out again and the issue is shown anew.
 */
class ServicesLoadedHandler(private val viewModel: IssueViewModel) : (Any) -> Unit {
    override fun invoke(loaded: Any) {
        viewModel.updateOrderState()
        viewModel.issueUpdates.c(viewModel.newspaper)
    }
}

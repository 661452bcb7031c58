/*
 * Rebuilds the hub items whenever invoked, ignoring the passed value.
 */
package app.hub

class ReloadOnChange(val viewModel: PublicationsHubViewModel) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        viewModel.buildHubItems()
    }
}

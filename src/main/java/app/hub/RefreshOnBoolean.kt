/*
 * Ignores the Boolean, null included, and rebuilds the view model's hub items.
 */
package app.hub

internal class RefreshOnBoolean(
    private val viewModel: PublicationsHubViewModel
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        viewModel.buildHubItems()
    }
}

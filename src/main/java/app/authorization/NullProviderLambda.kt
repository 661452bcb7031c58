/*
 * On error, reports a service change with no provider; the error itself is ignored.
 */
package app.authorization

internal class NullProviderLambda(
    private val viewModel: SignInViewModel
) : (Throwable?) -> Unit {
    override operator fun invoke(error: Throwable?) {
        viewModel.sendEvent(ServiceChangeEvent.OnServiceChanged(null))
    }
}

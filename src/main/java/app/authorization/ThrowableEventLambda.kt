/*
 * Turns a recovery failure into an error state on the view model; a null error throws at the
 * double-bang.
 */
package app.authorization

internal class ThrowableEventLambda(private val viewModel: SignInViewModel) :
    (Throwable?) -> Unit {
    override operator fun invoke(error: Throwable?) {
        viewModel
            .updateState(RecoveryState.RecoveryStateError(error!!))
    }
}

package app.authorization

/** Asks the server to send password recovery instructions for [userName]. */
internal class RecoverPasswordAction(
    private val fragment: AuthorizationFragment,
    private val userName: String
) : Runnable {

    override fun run() {
        fragment.viewModel.recoverPassword(userName)
    }
}

package app.authorization

/** Asks the server to send password recovery instructions for [userName]: the code's [ForgotPasswordCallback]. */
internal class RecoverPasswordAction(
    private val fragment: AuthorizationFragment,
    private val userName: String
) : Runnable {

    override fun run() {
        ForgotPasswordCallback(fragment, userName).onRecoverPassword()
    }
}

/*
 * Starts device authorization when a dialog check fires, using the user name, password and client
 * name captured at construction.
 */
package app.authorization

import app.di4.AppServices
import dialogs.DialogCallbacks

class CredentialCheckCallback(    private val fragment: AuthorizationFragment,
                                  private val userName: String,
                                  private val password: String,
                                  private val clientName: String) : DialogCallbacks.Check {

    override fun onCheck(): Unit = fragment.run {
        // Nothing is started once the activity is finishing.
        if (requireActivity().isFinishing) {
            return
        }
        val navigationController = AppServices.getInstance().navigationController()
        val authorizationChecker = navigationController.createAuthorizationPresenter(requireActivity())
        // The presenter is stored on the fragment, and all listeners are attached before
        // authorizeDevice runs, so results, back navigation and progress reach the fragment.
        checker = authorizationChecker
        authorizationChecker.resultListener = ServiceAuthCallback(this)
        authorizationChecker.backHandler = BackNavigationCallback(this)
        checker.progressListener = ProgressListener(this)
        checker.userName = viewModel.email
        // The checker's user name comes from the view model's email, while authorizeDevice gets
        // the captured user name. Qualifying with this@CredentialCheckCallback picks the
        // constructor values over any fragment members with the same names.
        checker.authorizeDevice(
            this@CredentialCheckCallback.userName,
            this@CredentialCheckCallback.password,
            this@CredentialCheckCallback.clientName
        )
    }

}

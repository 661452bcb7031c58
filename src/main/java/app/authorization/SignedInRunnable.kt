/*
 * When run, emits a UserSignedIn event carrying the captured user name through the view model.
 */
package app.authorization

import auth.AuthorizationEvent
import functional.a_2

class SignedInRunnable(private val owner: SignInViewModel, private val userName: String) : a_2 {
    override fun run() {
        owner.emit(AuthorizationEvent.UserSignedIn(userName))
    }
}

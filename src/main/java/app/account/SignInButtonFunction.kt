/*
 * Callback for authentication-state changes that ignores the state value and has the owner refresh
 * the sign_in_button looked up in rootView.
 */
package app.account

import android.view.View
import android.widget.TextView
import com.guardian.editions.R

class SignInButtonFunction(
    val owner: AccountFragment,
    val rootView: View
) : (Boolean) -> Unit {

    override fun invoke(userAuthenticationState: Boolean) {
        val signInButton = rootView.findViewById<TextView>(R.id.sign_in_button)
        owner.updateSignInButton(signInButton)
    }

}

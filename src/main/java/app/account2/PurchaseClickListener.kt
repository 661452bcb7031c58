/*
 * Dispatches a SelectProvider action, carrying the sign-in option and auth settings given at
 * construction, whenever the view is clicked.
 */
package app.account2

import android.view.View
import app.auth.oauth.AuthSettings
import app.auth.oauth.SignInOption

class PurchaseClickListener(private val owner: FlowViewModel, private val provider: SignInOption, private val action: AuthSettings) : View.OnClickListener{
     override fun onClick(it: View?) {
        owner.dispatch(Actions.SelectProvider(provider, action))
    }
}

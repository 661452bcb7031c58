/*
 * Forwards a click to the owner's onProviderSelected with the sign-in option fixed at
 * construction.
 */
package app.authorization

import android.view.View
import app.auth.oauth.SignInOption

internal class ProviderClickListener(
    private val owner: AuthorizationFragment,
    private val provider: SignInOption
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        owner.onProviderSelected(provider)
    }
}

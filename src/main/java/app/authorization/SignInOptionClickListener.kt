package app.authorization

import android.view.View
import app.auth.oauth.SignInOption

/** A tap on a sign-in option's button starts sign-in with [option]; [kind] 0 is the only kind used. */
class SignInOptionClickListener(
    private val kind: Int,
    private val fragment: AuthorizationFragment,
    private val option: SignInOption
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.onProviderSelected(option)
    }
}

package app.authorization

import android.view.View
import app.auth.oauth.SignInOption

/**
 * A tap on a sign-in option's button starts sign-in with [option]: the code's
 * [ProviderClickListener]; [kind] 0 is the only kind used.
 */
class SignInOptionClickListener(
    private val kind: Int,
    fragment: AuthorizationFragment,
    option: SignInOption
) : View.OnClickListener by ProviderClickListener(fragment, option)

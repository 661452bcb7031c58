package oauth

import androidx.fragment.app.FragmentActivity
import auth.OAuthProvider
import auth.twitter.TwitterAuthHelper

/**
 * Twitter's authorization, run by [TwitterAuthHelper] with the app's Twitter keys. The token
 * handed on is the access token and its secret joined by '$', the form the server takes.
 */
class TwitterOAuthConfig : OAuthProvider.Config {
    private val helper = TwitterAuthHelper()

    override fun authorize(activity: FragmentActivity, onResult: (String?) -> Unit) {
        helper.requestToken(activity) { accessToken ->
            onResult(accessToken?.let { it.token + "$" + it.tokenSecret })
        }
    }
}

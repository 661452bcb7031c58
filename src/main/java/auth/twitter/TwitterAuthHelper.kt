/*
 * Runs a Twitter OAuth sign-in in a dialog WebView and hands the resulting access token, or null,
 * to a callback. requestToken fetches a request token off the main thread, then shows the
 * authorization page. TwitterWebViewClient catches the redirect to the callback URL, exchanges its
 * oauth_verifier for an access token on the IO dispatcher, and dismisses the dialog. The dismiss
 * listener reports the stored token, resets it and clears the activity reference, so the token
 * must be set before dismiss is called.
 */
package auth.twitter

import android.app.Dialog
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.guardian.editions.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import twitter4j.Twitter
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.auth.RequestToken
import twitter4j.conf.ConfigurationBuilder
import java.lang.ref.WeakReference

class TwitterAuthHelper {

	private lateinit var callbackUrl: String
	private lateinit var activityRef: WeakReference<FragmentActivity>
	private var twitter: Twitter? = null
	private var dialog: Dialog? = null
	/**
	 * Written by the WebView client after a redirect and read by the dismiss listener; it stays
	 * null if the user closes the dialog first.
	 */
	private var accessToken: AccessToken? = null

	fun requestToken(activity: FragmentActivity, onResult: (AccessToken?) -> Unit) {
		activityRef = WeakReference(activity)
		callbackUrl = activity.getString(R.string.twitter_app_callback_url)

		activity.lifecycleScope.launch(Dispatchers.Default) {

			val conf = ConfigurationBuilder()
				.setDebugEnabled(true)
				.setOAuthConsumerKey(activity.getString(R.string.twitter_app_id))
				.setOAuthConsumerSecret(activity.getString(R.string.twitter_app_secret))
				.setIncludeEmailEnabled(true)
				.build();
			twitter = TwitterFactory(conf).instance;
			try {
				var requestToken: RequestToken? = null

				requestToken = twitter?.getOAuthRequestToken();

				// The WebView and dialog are created on the main thread.
				withContext(Dispatchers.Main) {
					val url = requestToken?.getAuthorizationURL()
					if (url != null) {
						val webView = WebView(activity)
						webView.isVerticalScrollBarEnabled = false
						webView.isHorizontalScrollBarEnabled = false
						webView.webViewClient = TwitterWebViewClient()
						webView.loadUrl(url)
						dialog = Dialog(activity).apply {
							this.setContentView(webView)
							this.show()
						}
					}
					// This runs both after a redirect and when the user closes the dialog.
					dialog?.setOnDismissListener {
						onResult(accessToken)
						accessToken = null
						// Drop the activity reference after dismiss
						activityRef.clear()
					}
				}
			} catch (e: Exception) {
				Timber.d(e);
				onResult(accessToken)
				// Drop the activity reference
				activityRef.clear()
			}
		}
	}

	inner class TwitterWebViewClient : WebViewClient() {
		override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
			// The prefix match ignores case. Returning true keeps the WebView from loading the
			// callback URL itself.
			if (request.url.toString().startsWith(callbackUrl, true)) {
				val activity = activityRef.get()
				if (activity != null) {
					val oauthVerifier = request.let {
						val uri = Uri.parse(request.url.toString())
						uri.getQueryParameter("oauth_verifier").orEmpty()
					}

					activity.lifecycleScope.launch(Dispatchers.Main) {
						accessToken = withContext(Dispatchers.IO) {
							try {
								twitter?.getOAuthAccessToken(oauthVerifier);
							} catch (e: Exception) {
								Timber.d(e);
								null
							}
						}
						// Dismissing only after the token exchange finishes lets the listener
						// report the new token.
						dialog?.dismiss()
					}
				}
				return true
			}
			return false
		}
	}
}

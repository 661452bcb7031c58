package app.layout

import android.view.View

/**
 * Starts sign in from splash
 */
class SignInClickListener(
	private val owner: SplashFragment
) : View.OnClickListener {

	override fun onClick(v: View?) {
		// Sign in goes through onDismiss2. Does nothing without callbacks.
		owner.callbacks?.onDismiss2()
	}
}

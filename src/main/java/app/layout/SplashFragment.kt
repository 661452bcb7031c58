/*
 * Splash screen that switches between a progress state and a content state showing the logo,
 * caption and the sign-in and try-for-free buttons. Clicks go through FragmentClickListener and
 * SignInClickListener to the callbacks. The nested Callbacks interface maps the SplashFragment2
 * events onto the methods the host implements. showProgress, showContent and setLogoVisibility all
 * work through view, so they do nothing while the fragment has no view.
 */
package app.layout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.guardian.editions.R
import brivatia.BaseFragment2

/**
 * Splash screen with sign in and free trial buttons
 */
class SplashFragment : SplashFragment2() {

	/**
	 * The host's side of the splash: the base callbacks are handed on under the names the host
	 * implements (try for free asks for the trial, sign in and dismiss close the splash).
	 */
	interface Callbacks : SplashFragment2.Callbacks {
		fun onSplashFinished()
		fun onGdprAccepted()
		fun onSplashClosed()
		fun onOnboardingRequested()
		fun onTrialRequested()
		fun onFragmentResult(fragment: BaseFragment2, resultCode: Int, data: Intent?): Boolean

		/**
		 * onSecondaryAction and onDismiss2 both end in onSplashClosed, so dismissing the dialog
		 * and tapping sign in look the same to the host.
		 */
		override fun onPrimaryAction() = onTrialRequested()
		override fun onSecondaryAction() = onSplashClosed()
		override fun onReady() = onSplashFinished()
		override fun onDismiss2() = onSplashClosed()
		override fun onResultReceived(fragment: BaseFragment2, requestCode: Int, data: Intent?) =
			onFragmentResult(fragment, requestCode, data)
	}

	override fun onFragmentResult(
		fragment: BaseFragment2,
		resultCode: Int,
		data: Intent?
	): Boolean {
		// Without callbacks, the result counts as not handled.
		return callbacks?.onResultReceived(fragment, resultCode, data) ?: false
	}

	override fun showProgress() {
		view?.let {
			// true when the logo container has no layout transition
			val transition = it.findViewById<RelativeLayout>(R.id.center_logo).layoutTransition == null
			setLogoVisibility(View.INVISIBLE)
			it.findViewById<View>(R.id.caption).visibility = View.INVISIBLE
			// Without a layout transition on the logo container, the buttons turn INVISIBLE and
			// keep their space. With one, they become GONE and the layout closes up around them.
			it.findViewById<View>(R.id.splash_sign_in).visibility = if (transition) View.INVISIBLE else View.GONE
			it.findViewById<View>(R.id.splash_try_for_free).visibility = if (transition) View.INVISIBLE else View.GONE
			it.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
		}
	}

	override fun showContent() {
		view?.let {
			setLogoVisibility(View.VISIBLE)
			it.findViewById<View>(R.id.caption).visibility = View.VISIBLE
			it.findViewById<View>(R.id.splash_sign_in).visibility = View.VISIBLE
			it.findViewById<View>(R.id.splash_try_for_free).visibility = View.VISIBLE
			it.findViewById<View>(R.id.progressBar).visibility = View.GONE

			// A container without a layout transition gets no listener.
			with(it.findViewById<View>(R.id.buttons_view) as ViewGroup) {
				layoutTransition?.addTransitionListener(RemoveLayoutListener(this))
			}
			with(it.findViewById<View>(R.id.center_logo) as ViewGroup) {
				layoutTransition?.addTransitionListener(RemoveLayoutListener(this))
			}
		}
	}

	/**
	 * Clears the drawable when the logo is hidden and reloads it when shown, so a hidden logo
	 * holds no image. A layout without logo1 is left untouched.
	 */
	fun setLogoVisibility(visibility: Int) {
		view?.let {
			with (it.findViewById<ImageView?>(R.id.logo1)) {
				if (this != null) {
					setVisibility(visibility)
					if (visibility == View.VISIBLE) {
						setImageResource(R.drawable.logo_xml)
					} else {
						setImageDrawable(null)
					}
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {

		return inflater.inflate(R.layout.fragment_splash, viewGroup, false).apply {
			// The logo starts blank and the progress bar hidden until showContent or showProgress
			// sets them.
			findViewById<ImageView>(R.id.logo1).setImageDrawable(null)
			findViewById<View>(R.id.progressBar).visibility = View.GONE
			findViewById<View>(R.id.powered_by_pressreader).visibility = View.GONE
			// Action 0 makes FragmentClickListener call onPrimaryAction, which Callbacks maps to
			// onTrialRequested.
			findViewById<View>(R.id.splash_try_for_free).setOnClickListener(FragmentClickListener(this@SplashFragment, 0))
			findViewById<View>(R.id.splash_sign_in).setOnClickListener(SignInClickListener(this@SplashFragment))
		}
	}
}

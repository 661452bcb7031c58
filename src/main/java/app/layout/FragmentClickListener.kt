package app.layout

import android.view.View
import translation.TranslationDisclaimerFragment
import brivatia.BaseFragment2

/**
 * Handles button clicks of the splash and translation disclaimer fragments
 */
class FragmentClickListener(
	private val fragment: BaseFragment2,
	private val action: Int
) : View.OnClickListener {

	override fun onClick(v: View) {
		// Action 0 needs a SplashFragment, any other value a TranslationDisclaimerFragment. A null
		// callback or router makes the click do nothing.
		when (action) {
			0 -> {
				(fragment as SplashFragment).callbacks?.onPrimaryAction()
			}
			else -> (fragment as TranslationDisclaimerFragment).routerFragment?.handleBack()
		}
	}
}

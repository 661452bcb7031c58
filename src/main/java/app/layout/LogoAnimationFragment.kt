/*
 * Inflates the layout whose id comes from the args under layoutId. When all four logo and
 * background views are present, it registers a PreDrawAligner on them to run before the first
 * draw.
 */
package app.layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guardian.editions.R
import util.DeviceUtils
import brivatia.BaseFragment2

/**
 * Displays animated logo
 */
class LogoAnimationFragment : BaseFragment2() {

	override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
		val id = args.getInt("layoutId")
		return inflater.inflate(id, viewGroup, false).apply {
			val logo1 = findViewById<View>(R.id.powered_by_pressreader)
			val logo2 = findViewById<View>(R.id.logo)
			val logo3 = findViewById<View>(R.id.logo2)
			val background = findViewById<View>(R.id.gradient_background)
			// A layout missing any one of these views is shown unchanged, with no aligner.
			if (logo1 != null && logo2 != null && logo3 != null && background != null) {
				if (DeviceUtils.isSmallScreen()) {
					// Small screens shrink the powered-by logo to 90% in both directions.
					logo1.scaleX = 0.9f
					logo1.scaleY = 0.9f
				}
				viewTreeObserver.addOnPreDrawListener(
					PreDrawAligner(background, logo2, logo3)
				)
			}
		}
	}
}

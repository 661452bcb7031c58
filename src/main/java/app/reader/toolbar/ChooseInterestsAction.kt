package app.reader.toolbar

import android.view.View
import app.layout.SplashFragment
import navigation.NavigationController

/**
 * Opens the onboarding screen where the reader picks the interests the feed is built from.
 */
class ChooseInterestsAction : View.OnClickListener {
    override fun onClick(view: View) {
        (NavigationController.getActivity(view.context) as? SplashFragment.Callbacks)?.onOnboardingRequested()
    }
}

package mainscreen

import com.evsanor.pressreader.android.oem.NavDestinations
import com.evsanor.pressreader.android.oem.SplashViewModel

/**
 * After sign-in and the services refresh, pending onboarding comes first, then the trial check.
 */
class AuthRefreshCallback(private val viewModel: SplashViewModel) : mt.a_2 {

    override fun run() {
        if (viewModel.shouldShowOnboarding()) {
            viewModel.navigationEvent.value = NavDestinations.Onboarding()
        } else {
            viewModel.checkTrialProgress()
        }
    }
}

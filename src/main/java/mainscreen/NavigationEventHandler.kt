package mainscreen

import android.os.Bundle
import androidx.lifecycle.Observer
import app.layout.TrialExpiredFragment
import app.watermark.OnboardingFragment
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.oem.NavDestinations
import signin.SignInFragment

/**
 * Pushes the screen of each start-flow destination on Main's dialog router, with Main as its
 * listener.
 */
class NavigationEventHandler(private val activity: Main) : Observer<NavDestinations> {

    override fun onChanged(value: NavDestinations) {
        val router = activity.getDialogRouter() ?: return
        when (value) {
            is NavDestinations.SignIn -> router.addFragment(
                fragment = SignInFragment().also {
                    it.arguments = Bundle().apply { putBoolean(SignInFragment.ARG_SKIPPABLE, value.skippable) }
                }
            )
            is NavDestinations.Logo -> {
                // Home is the selected tab: it opens and the start dialogs close.
                activity.openSelectedTab()
                router.clearBackstack()
            }
            is NavDestinations.Onboarding -> router.addFragment(
                fragment = OnboardingFragment(Bundle().apply { putString("MODE_KEY", "MODE_INTRO") })
                    .also { it.listener = activity }
            )
            is NavDestinations.Trial -> router.addFragment(
                fragment = TrialExpiredFragment(Bundle().apply {
                    putBoolean("IS_FREE_TRIAL_EXPIRED", value.expired)
                    putLong("DAYS_LEFT_ON_FREE_TRIAL", value.daysLeft)
                }).also { it.listener = activity }
            )
        }
    }
}

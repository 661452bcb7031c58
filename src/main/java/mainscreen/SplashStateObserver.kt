package mainscreen

import androidx.lifecycle.Observer
import app.layout.SplashFragment2
import com.evsanor.pressreader.android.oem.Main

/**
 * Moves Main along the splash stages: Loading and Authorization switch the splash between progress
 * and content, Closed opens the selected tab and removes the splash.
 */
class SplashStateObserver(private val activity: Main) : Observer<SplashState> {

    override fun onChanged(value: SplashState) {
        when (value) {
            SplashState.Loading -> (activity.getSplashFragment() as? SplashFragment2)?.showProgress()
            SplashState.Authorization -> (activity.getSplashFragment() as? SplashFragment2)?.showContent()
            SplashState.Closed -> {
                activity.openSelectedTab()
                val router = activity.getDialogRouter() ?: return
                // With the splash on top every dialog closes; otherwise the splash closes with the
                // screens stacked above it, and what lies below it stays.
                if (activity.isDialogOnTop()) {
                    router.clearBackstack()
                } else {
                    activity.getSplashFragment()?.let { router.closeFragment(it) }
                }
            }
            SplashState.GDPR -> Unit
        }
    }
}

package callbacks

import app.auth.AuthorizationPresenter
import app.layout.SplashFragment2
import com.evsanor.pressreader.android.oem.Main

/**
 * Shows the authorization's progress on Main's splash.
 */
class AuthorizationProgressListener(private val activity: Main) : AuthorizationPresenter.ProgressListener {

    override fun onShow() {
        (activity.getSplashFragment() as? SplashFragment2)?.showProgress()
    }

    override fun onHide() {
        (activity.getSplashFragment() as? SplashFragment2)?.showContent()
    }
}

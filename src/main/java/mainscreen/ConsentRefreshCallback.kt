package mainscreen

import com.evsanor.pressreader.android.oem.SplashViewModel

/**
 * After consent and the services refresh, the start goes on with the trial check.
 */
class ConsentRefreshCallback(private val viewModel: SplashViewModel) : mt.a_2 {

    override fun run() {
        viewModel.checkTrialProgress()
    }
}

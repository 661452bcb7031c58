package app.ui.main

import app.search2.CompletionStatus
import com.evsanor.pressreader.android.oem.SplashViewModel

/**
 * Told when the automatic sign-in asked for by [ViewModelRefreshRunnable] ends: the splash is
 * passed when the sign-in completed or no splash sign-in is due; otherwise the splash stays for
 * the reader to sign in.
 */
class RalraRoViewHolder(private val viewModel: SplashViewModel) : (CompletionStatus) -> Unit {
    override fun invoke(status: CompletionStatus) {
        if (status == CompletionStatus.COMPLETED || !viewModel.shouldShowSplashLogin()) {
            viewModel.passSplash()
        }
    }
}

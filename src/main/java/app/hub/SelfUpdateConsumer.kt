package app.hub

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus

/**
 * Once an app update has been downloaded, the screen is asked to offer the restart that installs
 * it.
 */
class SelfUpdateConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<InstallState> {
    override fun accept(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel.dialogs.k(state)
        }
    }
}

package app.details

import androidx.lifecycle.Observer
import app.hub.ScreenBase

/**
 * Once the local store's subscription check has settled (or the services changed), the hub shown
 * inside it loads again, so what the subscription unlocks is shown.
 */
class ViewStateHandler(private val fragment: LocalStoreHubFragment) : Observer<ScreenBase> {
    override fun onChanged(value: ScreenBase) {
        fragment.childFragmentManager.fragments
            .filterIsInstance<PublicationsHubFragment>()
            .firstOrNull { it.view != null }
            ?.viewModel
            ?.refresh()
    }
}

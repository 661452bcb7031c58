package app.details

import androidx.lifecycle.Observer

/** While the local store checks its subscription, the hub inside it shows its refresh spinner. */
class Hotspot(private val fragment: LocalStoreHubFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.childFragmentManager.fragments
            .filterIsInstance<PublicationsHubFragment>()
            .firstOrNull()
            ?.swipeRefresh
            ?.isRefreshing = value
    }
}

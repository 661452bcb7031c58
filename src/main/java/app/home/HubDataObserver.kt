package app.home

import androidx.lifecycle.Observer
import app.core.Result
import app.publications.PublicationData

/**
 * Shows the hub's load state in the home screen's status view: a spinner while loading, the
 * message (with retry when allowed) on error, and the feed, with the hub's publications, once the
 * data is there.
 */
class HubDataObserver(private val fragment: HomeFragment2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val status = fragment.loadingStatusView
        when (value) {
            is Result.Loading<*> -> status?.showLoading(null)
            is Result.Error<*> -> status?.showMessage(value.message, value.isRetryable)
            is Result.Success<*> -> {
                status?.hideAll()
                // the publications row of the feed shows the adapter's copy of the hub's data
                fragment.adapter?.hubState?.copyFrom(value.data as PublicationData)
                fragment.adapter?.notifyDataSetChanged()
            }
            else -> {}
        }
    }
}

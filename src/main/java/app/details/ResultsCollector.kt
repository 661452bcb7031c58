/*
 * Collects hub result lists only while the lifecycle owner is resumed and pushes each one into the
 * fragment's section list. For each result it refreshes the first adapter rows when the fragment
 * came from onboarding, hands the list to the adapter, updates the loading status view, and clears
 * the adapter's items when the result holds no data.
 */
package app.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.view.OneShotPreDrawListener
import app.core.Result
import app.publications.browse.HubItemAdapter
import app.reader.views.LoadingStatusHelper
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ResultsCollector(
  private val lifecycleOwner: LifecycleOwner,
  private val flow: Flow<Result<List<Any>>>,
  private val fragment: PublicationsHubFragment,
) {

  suspend fun collect() {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      flow.collectLatest { handleResult(it) }
    }
  }

  private fun handleResult(result: Result<*>) {
    if (fragment.fromOnboarding) {
      fragment.sectionAdapter
        ?.apply {
          // Only lists of four to six items get their first four rows redrawn; for example, 5
          // items redraws rows 0 to 3.
          if (itemCount in 4..6) {
            notifyItemRangeChanged(0, 4)
          }
        }
    }

    // A result with null data is treated as an empty list, so the adapter still receives a list.
    val data = result.data as List<Any>? ?: emptyList()

    fragment.sectionsList?.also { recyclerView ->
      if (fragment.sectionAdapter == null) {
        // With no adapter yet, setup is deferred to the list's next pre-draw, after it has been
        // laid out.
        OneShotPreDrawListener.add(recyclerView, AdapterSetupRunnable(recyclerView, fragment, recyclerView, data))
      } else {
        fragment.sectionAdapter?.setItems(data)
      }
    }

    fragment.view?.apply {
      LoadingStatusHelper.showLoadingStatus(
        result,
        findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
        fragment.activity?.getString(R.string.loading_publications)
      )
    }

    val dataList = result.data as List<*>?
    if (dataList.isNullOrEmpty()) {
      (fragment.sectionsList?.adapter as? HubItemAdapter)?.items?.clear()
    }
  }
}

/*
 * On a swipe refresh, posts an Idle result to the collections state before asking the loader to
 * refresh collections.
 */
package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.core.Result

class RefreshListener2(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val state = fragment.viewModel.collectionsLoader
        state.collectionsState.postValue(Result.Idle())
        state.refreshCollections()
    }
}

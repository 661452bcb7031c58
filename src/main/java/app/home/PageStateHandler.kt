/*
 * Acts only on the state returned by getIfNotHandled, doing nothing when that or the incoming
 * state is null: loading opens publication choice, empty refreshes the pager, error opens a dialog
 * through the fragment's router.
 */
package app.home

import app.di4.PressReaderApp
import app.hub2.ViewState

class PageStateHandler(private val fragment: HomeFragment) : (ViewState?) -> Unit {
    override fun invoke(state: ViewState?) {
        state?.getIfNotHandled()?.let { currentPageState ->
            if (currentPageState is ViewState.LoadingState) {
                fragment.openChoosePublications(true)
            } else if (currentPageState is ViewState.EmptyState) {
                fragment.pagerAdapter.notifyDataSetChanged()
            } else if (currentPageState is ViewState.ErrorState) {
                PressReaderApp.getInstance().navigationController.openDialog(fragment.dialogRouter)
            }
        }
    }
}

/*
 * Sends the first link URL from the captured configuration, which may be null, to the fragment's
 * view model as OnUrlItemClicked.
 */
package app.about

import android.view.View

class FirstLinkClickListener(
    private val fragment: AboutFragment,
    private val state: AboutState.ConfigurationState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.aboutViewModel.sendEvent(AboutEvent.OnUrlItemClicked(state.appConfiguration.links.urlOne))
    }
}

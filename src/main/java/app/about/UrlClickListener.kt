/*
 * Sends its fixed, non-null URL to the fragment's view model as OnUrlItemClicked.
 */
package app.about

import android.view.View

class UrlClickListener(
    private val fragment: AboutFragment,
    private val url: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.aboutViewModel.sendEvent(AboutEvent.OnUrlItemClicked(url))
    }
}

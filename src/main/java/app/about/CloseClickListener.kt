/*
 * Sends OnButtonClicked to the fragment's view model, so aboutViewModel must already be
 * initialised.
 */
package app.about

import android.view.View

class CloseClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.aboutViewModel.sendEvent(AboutEvent.OnButtonClicked)
    }
}

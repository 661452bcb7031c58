/*
 * Asks the activity's view model to request login with a RalraRoViewHolder over that same view
 * model, skipped once the activity is finishing.
 */
package app.ui.main

import com.evsanor.pressreader.android.oem.Main

class ViewModelRefreshRunnable(
    @JvmField val activity: Main
) : mt.a_2 {

    override fun run() {
        if (!activity.isFinishing()) {
            val viewModel = activity.viewModel
            viewModel.requestLogin(RalraRoViewHolder(viewModel))
        }
    }
}

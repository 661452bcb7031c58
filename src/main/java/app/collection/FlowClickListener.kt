/*
 * Click listener whose behaviour is picked by i. With 0 it gives the CollectionFragment's
 * profileIdLiveData a Result.Idle(false) through k and then reloads the profile. Otherwise it sets
 * loading on flow.
 */
package app.collection

import android.view.View

import homefeed.HomeFeedCallbacks
import app.core.Result

class FlowClickListener(private val flow: HomeFeedCallbacks, private val i: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (i) {
            0 -> {
                flow as CollectionFragment
                val viewModel = flow.viewModel
                viewModel.profileIdLiveData.k(Result.Idle(false))
                viewModel.loadProfile()
            }
            else -> {
                flow.setLoading(true)
            }
        }
    }
}

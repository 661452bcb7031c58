/*
 * Acts as the success callback for a service load. For any delivered Service, it turns off the
 * fragment's loading state, passing the title and progress bar views.
 */
package app.account

import android.widget.ProgressBar
import android.widget.TextView
import com.evsanor.pressreader.android.core.Service

class ServiceLoadedLambda(
    private val titleView: TextView,
    private val progressBar: ProgressBar,
    private val fragment: AccountFragment
) : (Service) -> Unit {
    override fun invoke(
        it: Service
    ) {
            fragment.setLoadingState(titleView, progressBar, false)
    }

}

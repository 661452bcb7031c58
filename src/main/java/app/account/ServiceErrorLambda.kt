/*
 * Acts as the error callback for a service load. Whatever the Throwable, it turns off the
 * fragment's loading state for the title and progress bar.
 */
package app.account

import android.widget.ProgressBar
import android.widget.TextView

class ServiceErrorLambda(
    private val titleView: TextView,
    private val progressBar: ProgressBar,
    private val fragment: AccountFragment
) : (Throwable) -> Unit {
    override fun invoke(
        it: Throwable
    ) {
            fragment.setLoadingState(titleView, progressBar, false)
    }
}

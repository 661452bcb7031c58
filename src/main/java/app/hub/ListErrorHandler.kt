/*
 * Logs a failed title search, then replaces any existing title results with a server-contact error
 * that keeps their earlier data.
 */
package app.hub

import app.core.Result
import app.logging.Logger
import com.guardian.editions.R

class ListErrorHandler(private val viewModel: SearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        Logger.log(t)
        viewModel.titleResults.apply {
            // If no results were ever set, the value stays null and no error is shown.
            value = if (value != null) Result.Error(
                viewModel.resourcesManager.getString(R.string.error_contacting_server),
                true,
                viewModel.titleResults.value?.data,
                false
            ) else null
        }
    }
}

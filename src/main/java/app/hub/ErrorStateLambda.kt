package app.hub

import app.core.Result
import com.guardian.editions.R

// Logs the failure and turns the current book results into an error that keeps their data
internal class ErrorStateLambda(private val viewModel: SearchViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        xz.a_2.a.d(it)
        val currentState = viewModel.bookResults.value
        // A null state stays null. Otherwise the error keeps the previous data, so shown books are
        // not cleared.
        viewModel.bookResults.value = currentState?.let { res ->
            Result.Error(
                viewModel.resourcesManager.getString(R.string.error_contacting_server),
                true,
                res.data,
                false,
            )
        }
    }
}

package app.search

import app.core.Result
import app.di4.PressReaderApp
import app.extensions.k
import com.guardian.editions.R

/**
 * A failed text search: the error is logged and the results show that the server could not be
 * reached, with a retry offered.
 */
internal class TextSearchErrorHandler(
    private val viewModel: PublicationsSearchViewModel2
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        (error as? Throwable)?.let { xz.a_2.a.d(it) }
        viewModel.searchResultsLiveData.k(
            Result.Error(PressReaderApp.getInstance().appContext.getString(R.string.error_contacting_server), true)
        )
    }
}

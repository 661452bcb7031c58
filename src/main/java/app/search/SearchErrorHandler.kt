/*
 * Handles a search failure only when articlesLiveData.d() equals resultCallback, the loading state
 * this handler was given. In that case it passes k an Error built from the error_contacting_server
 * string, not from the throwable's message.
 */
package app.search

import app.core.Result
import app.extensions.d
import app.extensions.k
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

internal class SearchErrorHandler(
        private val viewModel: PublicationsSearchViewModel2,
        private val resultCallback: Result.Loading<ArticlesSearchResult>?
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        if (viewModel.articlesLiveData.d() == resultCallback) {
            viewModel.articlesLiveData.k(
                    app.core.Result.Error<ArticlesSearchResult>(
                            PressReaderApp.getInstance().appContext.getString(R.string.error_contacting_server),
                            true
                    )
            )
        }
    }
}

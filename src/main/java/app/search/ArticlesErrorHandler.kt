/*
 * Reports a failed article search as an error for the view model's articles, but only when no
 * newer request has replaced the loading state that this handler was created with.
 */
package app.search

import app.core.Result
import app.extensions.d
import app.extensions.k
import app.di4.ServiceLocator
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

internal class ArticlesErrorHandler(
    private val viewModel: PublicationsSearchViewModel2,
    private val loadingState: Result.Loading<ArticlesSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // The check compares the current value with this exact loadingState instance, so a late
        // failure from an older search leaves a newer search's state alone. The Throwable itself
        // is not used.
        if (viewModel.articlesLiveData.d() == loadingState) {
            // The message is always the localized error_contacting_server string, whatever the
            // failure was.
            viewModel.articlesLiveData.k(Result.Error(ServiceLocator.instance.context.getString(R.string.error_contacting_server), true))
        }
    }
}

/*
 * Derives one overall search status from four result sources and writes it to articlesLoading. It
 * reads articlesSource, resultsSource, bookResults and titleResults once and walks an ordered
 * chain of cases: all loading, error cases, empty-result cases, and a Success(true, false)
 * fallback. bookResults counts only when useServiceSearch is set, and titleResults only when
 * searchEnabled is set; otherwise their clauses pass automatically. The invoke argument is
 * ignored.
 */
package app.hub

import app.core.Result as Resource
import app.core.getDataOrNull
import app.core.isError
import app.core.isSuccess
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class SearchStateUpdater(
    private val vm: SearchViewModel
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val articles = vm.articlesSource.value
        val results = vm.resultsSource.value
        val bookResults = vm.bookResults.value
        val titles = vm.titleResults.value

        // This is true only while every counted source is null or loading. Example with both flags
        // off: articles Loading and results Success make it false.
        val loading = SearchViewModel.isNullOrLoading(articles) &&
                SearchViewModel.isNullOrLoading(results) &&
                (!vm.useServiceSearch || SearchViewModel.isNullOrLoading(bookResults)) &&
                (!vm.searchEnabled || SearchViewModel.isNullOrLoading(titles))

        // The when takes the first matching case, so order matters. An articles error with no
        // newspapers is reported here, even where the later network-error case would also match.
        // Example with both flags off: articles Error("x") and results Success with empty
        // newspapers give Error("x", false).
        when {
            loading -> vm.articlesLoading.value = Resource.Loading(null)
            // This case needs articles and every counted extra source to have failed, with no
            // newspapers, and it reuses the articles error message.
            articles?.isError() == true &&
            (!vm.useServiceSearch || bookResults?.isError() == true) &&
            (!vm.searchEnabled || titles?.isError() == true) &&
            (results?.getDataOrNull() as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty() ->
                vm.articlesLoading.value = Resource.Error((articles as Resource.Error<*>).message, false)
            (articles == null || articles is Resource.Idle ||
                    (articles.isSuccess() && (articles.data as ArticlesSearchResult?)?.query != vm.searchRepository.currentQuery)) &&
            (!vm.useServiceSearch || bookResults?.isError() == true) &&
            (!vm.searchEnabled || titles?.isError() == true) &&
            results?.isError() == true ->
                vm.articlesLoading.value = Resource.Error(vm.resourcesManager.getString(R.string.error_contacting_server), true)
            (articles == null || articles is Resource.Idle ||
                    (articles.isSuccess() && (articles.data as ArticlesSearchResult?)?.query != vm.searchRepository.currentQuery)) &&
            (!vm.useServiceSearch || (bookResults?.isSuccess() == true && bookResults.data?.isEmpty() == true)) &&
            (!vm.searchEnabled || (titles?.isSuccess() == true && titles.data?.isEmpty() == true)) &&
            results?.isSuccess() == true &&
            (results.data as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty() ->
                vm.articlesLoading.value = Resource.Error(String.format(vm.resourcesManager.getString(R.string.error_searching), vm.searchRepository.currentQuery), true)
            // The case above covers missing, idle or stale articles, where stale means a query
            // other than currentQuery, and uses true. Here articles is a Success with empty items,
            // whatever its query, and the flag is false.
            articles?.isSuccess() == true &&
            (articles.data as ArticlesSearchResult?)?.items?.isEmpty() == true &&
            (!vm.useServiceSearch || (bookResults?.isSuccess() == true && bookResults.data?.isEmpty() == true)) &&
            (!vm.searchEnabled || (titles?.isSuccess() == true && titles.data?.isEmpty() == true)) &&
            results?.isSuccess() == true &&
            (results.data as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty() ->
                vm.articlesLoading.value = Resource.Error(String.format(vm.resourcesManager.getString(R.string.error_searching), vm.searchRepository.currentQuery), false)
            (articles?.isError() == true || (articles.getDataOrNull() as ArticlesSearchResult?)?.items?.isEmpty() == true) &&
            (!vm.useServiceSearch || bookResults.getDataOrNull()?.isEmpty() == true) &&
            (!vm.searchEnabled || titles.getDataOrNull()?.isEmpty() == true) &&
            (results.getDataOrNull() as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty() &&
            (articles?.isError() == true || vm.useServiceSearch && bookResults?.isError() == true || results?.isError() == true) ->
                vm.articlesLoading.value = Resource.Error(vm.resourcesManager.getString(R.string.error_network_error), false)
            else -> vm.articlesLoading.value = Resource.Success(true, false)
        }
    }
}

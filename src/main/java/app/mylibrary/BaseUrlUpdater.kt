/*
 * Records the pair's base URL on the view model and passes its issue list through unchanged.
 */
package app.mylibrary

import app.library3.Issue

internal class BaseUrlUpdater(private val viewModel: MyLibraryViewModel) : (Pair<String, List<Issue>>) -> List<Issue> {
    override fun invoke(pair: Pair<String, List<Issue>>): List<Issue> {
        viewModel.baseUrl = pair.first
        return pair.second
    }
}

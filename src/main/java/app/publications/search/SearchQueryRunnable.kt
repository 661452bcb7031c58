/*
 * When run, starts a repository search with the built filter's search text, skipping null or empty
 * text.
 */
package app.publications.search

import functional.a_2

class SearchQueryRunnable(
    private val viewModel: PublicationsSearchViewModel,
) : a_2 {
    override fun run() {
        val query = viewModel.buildFilter().searchText
        if (!query.isNullOrEmpty()) {
            viewModel.repository.search(query)
        }
    }
}
